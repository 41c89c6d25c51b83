package DrasaLor.classe;

/**
 * A class of nodes: an ID, a label, an index and its type. Missing values stay null or -1.
 */
public class Classe
{
	private String id;
	private String label;
	/**
	 * -1 marks a classe without an index.
	 */
	private int index = -1;
	private ClasseTypeInterface classeType;

	public Classe(String id, ClasseTypeInterface classeType)
	{
		this.id = id;
		this.classeType = classeType;
	}

	public Classe(String id, ClasseTypeInterface classeType, int index)
	{
		this(id, classeType);
		this.index = index;
	}

	public Classe(String id, String label, ClasseTypeInterface classeType)
	{
		this(id, classeType);
		this.label = label;
	}

	/**
	 * Chains through the label constructor, so id and type are set in one place.
	 */
	public Classe(String id, String label, int index, ClasseTypeInterface classeType)
	{
		this(id, label, classeType);
		this.index = index;
	}

	/**
	 * For a classe without an ID.
	 */
	public Classe(String label, int index, ClasseTypeInterface classeType)
	{
		this(null, label, index, classeType);
	}
}
