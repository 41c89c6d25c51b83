/*
 * Names GATK annotation keys for INFO and FORMAT and builds matching header definitions from them.
 * Each factory call returns a fresh list in which every type is String and every Number is "." (an
 * unknown count), except for zygosity and GT, which are "1". GATKAnnotatedVCFValidator adds these
 * lists to a parsed header so that records carrying these annotations pass validation.
 */
package at.ixdavan.genome.biojava.io.vcf.annotations;

import at.ixdavan.genome.biojava.io.vcf.enums.VCFType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFormat;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent GATK Annotation specific Header Entries
 */

public class GATKVCFAnnotations
{
    /*
     * INFO
     */

    /** The dbsnp.name Annotation */
    public static final String KEY_DBSNP = "dbsnp.name";

    /**
     * This key is listed among the INFO entries built below.
     */
    public static final String KEY_DBSNPVALID = "dbsnp.valid";

    /** The Function in the DBSNP Annotation */
    public static final String KEY_DBSNPFUNC = "dbsnp.func";

    /** The GOIDs by gene2go Annotation */
    public static final String KEY_GENE2GO_GOIDS = "gene2go.GOids";

    /** The Gene IDs by gene2go Annotation */
    public static final String KEY_GENE2GO_GENEID = "gene2go.geneid";

    /** The Reflink Genename */
    public static final String KEY_REFLINK_GENENAME = "reflink.geneName";

    /** The Kegg IDs */
    public static final String KEY_KEGGIDS = "gene2kegg.keggid";

    /** The Reflink MRNA RefSeq ID */
    public static final String KEY_REFSEQID = "reflink.mrnaAcc";

    /** The RefSeq Name */
    public static final String KEY_REFSEQNAME = "reflink.name";

    /**
     * No header entry below uses this key, so adding these definitions does not declare it.
     */
    public static final String KEY_GENE2KEGG_KEGGLINK = "gene2kegg.kegglink";

    /**
     * Holds the same string as KEY_KEGGIDS, so the single entry built from this constant covers
     * both names.
     */
    public static final String KEY_GENE2KEGG_KEGGID = "gene2kegg.keggid";

    /**
     * Included in the INFO list as well.
     */
    public static final String KEY_GENE2KEGG_GENEID = "gene2kegg.geneid";

    /**
     * Like the kegglink key, this one has no header definition in the list below.
     */
    public static final String KEY_REFSEQLINK = "reflink.link";

    /** The Reflink locuslinkid */
    public static final String KEY_REFLINK_LOCUSLINKID = "reflink.locusLinkId";

    /** The Reflink Name */
    public static final String KEY_REFLINK_NAME = "reflink.name";

    /** The Reflink OMIMID */
    public static final String KEY_REFLINK_OMIMID = "reflink.omimId";

    /** The Reflink Prodname */
    public static final String KEY_REFLINK_PRODNAME = "reflink.prodName";

    /** The Reflink Product */
    public static final String KEY_REFLINK_PRODUCT = "reflink.product";

    /** The Reflink Prot Acc */
    public static final String KEY_REFLINK_PROTACC = "reflink.protAcc";

    /** First ID of refseq Annotation */
    public static final String KEY_REFSEQ_NAME = "refseq.name";

    /** Zygosity from GATK */
    public static final String KEY_GATK_ZYGOSITY = "gatk.zygosity";

    /*
     * FORMAT
     */

    /** Genotype */
    public static final String FORMAT_GT = "GT";

    /*
     * == methods ==
     */

    /**
     * @return all GATK specific INFO header entries
     * @throws VCFParsingException
     */
    public static List<VCFInfo> getGATKAnnotationSpecificInfoHeaderEntries() throws VCFParsingException
    {

        // A new list is built on every call, so a caller can change it without affecting other
        // callers.
        List<VCFInfo> ret = new ArrayList<VCFInfo>();

        // name() on the enum constant yields "String", the type text that every entry here uses.
        final String st = VCFType.String.name();

        ret.add(new VCFInfo(KEY_DBSNPFUNC, ".", st, "The Function in the DBSNP database"));
        ret.add(new VCFInfo(KEY_DBSNP, ".", st, "The Name in the DBSNP database"));
        ret.add(new VCFInfo(KEY_DBSNPVALID, ".", st, "The dbsnp.valid annotation"));
        ret.add(new VCFInfo(KEY_GENE2GO_GOIDS, ".", st, "The GOIDs by gene2go"));
        ret.add(new VCFInfo(KEY_GENE2GO_GENEID, ".", st, "The Gene IDs by gene2go"));
        ret.add(new VCFInfo(KEY_REFLINK_GENENAME, ".", st, "The Reflink Genename"));
        ret.add(new VCFInfo(KEY_REFLINK_LOCUSLINKID, ".", st, "The Reflink locuslinkid"));
        ret.add(new VCFInfo(KEY_REFSEQID, ".", st, "The reflink.mrnaAcc annotation"));
        // KEY_REFSEQNAME and KEY_REFLINK_NAME hold the same string, so this one entry declares
        // "reflink.name" for both constants.
        ret.add(new VCFInfo(KEY_REFSEQNAME, ".", st, "The reflink.name annotation"));
        ret.add(new VCFInfo(KEY_REFLINK_OMIMID, ".", st, "The reflink.omimId annotation"));
        ret.add(new VCFInfo(KEY_REFLINK_PRODNAME, ".", st, "The reflink.prodname annotation"));
        ret.add(new VCFInfo(KEY_REFLINK_PRODUCT, ".", st, "The reflink.product annotation"));
        ret.add(new VCFInfo(KEY_REFLINK_PROTACC, ".", st, "The reflink.protAcc annotation"));
        ret.add(new VCFInfo(KEY_REFSEQ_NAME, ".", st, "The refseq.name annotation"));
        ret.add(new VCFInfo(KEY_GENE2KEGG_KEGGID, ".", st, "The gene2kegg.keggid annotation"));
        ret.add(new VCFInfo(KEY_GENE2KEGG_GENEID, ".", st, "The gene2kegg.geneid annotation"));
        // Number "1" says zygosity carries exactly one value, unlike the "." entries above.
        ret.add(new VCFInfo(KEY_GATK_ZYGOSITY, "1", st, "Homozygous or hereozygous, defined by GATK"));

        return ret;
    }

    /**
     * Builds the FORMAT definitions; at present this is only GT, declared as one String value per
     * sample.
     */
    public static List<VCFFormat> getGATKAnnotationSpecificFormatHeaderEntries() throws VCFParsingException
    {

        List<VCFFormat> ret = new ArrayList<VCFFormat>();

        final String st = VCFType.String.name();

        ret.add(new VCFFormat(FORMAT_GT, "1", st, "Genotype"));
        return ret;
    }
}
