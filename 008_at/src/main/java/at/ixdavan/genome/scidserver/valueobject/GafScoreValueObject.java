/*
 * Carries one GAF score record as a Serializable object whose five values are fixed by the
 * constructor; only the scale and the level can be read back, because the ids have no getters.
 */
package at.ixdavan.genome.scidserver.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The GAF score stored for a session: the scale value chosen and the level.
 */
public class GafScoreValueObject implements Serializable {

    private BigDecimal gafId;
    private BigDecimal sessionId;
    private String scidId;
    private String gafScale;
    private String gafLevel;

    public GafScoreValueObject(BigDecimal gafId, BigDecimal sessionId, String scidId, String gafScale,
            String gafLevel) {
        this.gafId = gafId;
        this.sessionId = sessionId;
        this.scidId = scidId;
        this.gafScale = gafScale;
        this.gafLevel = gafLevel;
    }

    public String getGafScale() {
        return gafScale;
    }

    public String getGafLevel() {
        return gafLevel;
    }
}
