package at.ixdavan.genome.applicationserver.genesis.util;

import java.io.Serializable;

/**
 * The body of a calculation message on the algorithm queues: the content (the job vector) and the
 * sender, the JNDI provider URL of the master node where the job entity and the File bean live.
 * The message-driven beans reach the master node through it.
 */
public class ObjectLetter implements Serializable {

    /**
     * JNDI provider URL that the receiving bean uses as PROVIDER_URL.
     */
    private String sender;

    /**
     * Must be serializable as well, or the message body cannot be written. The algorithm beans
     * expect a job Vector here.
     */
    private Object content;

    public ObjectLetter(String sender, Object content) {
        this.sender = sender;
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public Object getContent() {
        return content;
    }
}
