package at.ixdavan.genome.util;

/**
 * The file utilities of Genesis under the name the comparative genomics, Ensembl and UCSC code
 * uses for them (copying files, reading and writing file content and cluster job data).
 */
public class ExtendedFileUtils extends GenesisFileUtils {
}
