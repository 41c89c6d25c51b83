/*
 * Extends Classe with one extra string identifier. No constructor sets it, so it stays null until
 * setStringIdentifier is called. Each constructor passes its arguments unchanged to the matching
 * Classe constructor.
 */
package DrasaLor.classe;

public class ExtendedClasse extends Classe
{
    /**
     * Separate from the id given to the constructors; it is read and written only through the
     * accessor pair below.
     */
    private String stringIdentifier;

    public ExtendedClasse(String id, ClasseTypeInterface classeTypeInterface)
    {
        super(id, classeTypeInterface);
    }

    public ExtendedClasse(String id, ClasseTypeInterface classeTypeInterface, int index)
    {
        super(id, classeTypeInterface, index);
    }

    public ExtendedClasse(String id, String label, ClasseTypeInterface classeTypeInterface)
    {
        super(id, label, classeTypeInterface);
    }

    public ExtendedClasse(String id, String label, int index, ClasseTypeInterface classeTypeInterface)
    {
        super(id, label, index, classeTypeInterface);
    }

     public ExtendedClasse(String label, int index, ClasseTypeInterface classeTypeInterface)
     {
         super(label, index, classeTypeInterface);
     }
     
    public String getStringIdentifier()
    {
        return stringIdentifier;
    }

    public void setStringIdentifier(String stringIdentifier)
    {
        this.stringIdentifier = stringIdentifier;
    }
    
}
