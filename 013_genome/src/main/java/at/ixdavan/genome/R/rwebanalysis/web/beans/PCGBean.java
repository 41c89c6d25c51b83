/*
 * Serializable bean for a PCG entry: a name and a color, both empty strings by default, and a flag
 * for drawing UniGene that starts false.
 */
package at.ixdavan.genome.R.rwebanalysis.web.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PCGBean implements Serializable {

	private String pcgName = "";
	private String color = "";
	private boolean drawUniGene = false;

	
	/**
	 * Both hooks only call the default mechanism, so all three fields are written and read as
	 * declared.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
    
    public String getColor() {
		return color;
	}
    
    public boolean isDrawUniGene() {
		return drawUniGene;
	}

	public String getPcgName() {
		return pcgName;
	}

	public void setColor(String color) {
		this.color = color;
	}
    
    public void setDrawUniGene(boolean drawUniGene) {
		this.drawUniGene = drawUniGene;
	}
    
    public void setPcgName(String pcgName) {
		this.pcgName = pcgName;
	}
    
}
