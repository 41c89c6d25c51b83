package DrasaLor.classe;

/**
 * The type a Classe belongs to.
 */
public interface ClasseTypeInterface
{
}
