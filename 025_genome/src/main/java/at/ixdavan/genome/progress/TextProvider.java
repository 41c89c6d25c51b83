/*
 * Interface for anything that supplies a text string on request.
 */
package at.ixdavan.genome.progress;

public interface TextProvider {
    public String getText();
}
