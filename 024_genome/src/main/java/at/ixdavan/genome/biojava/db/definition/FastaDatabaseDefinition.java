/*
 * Defines a FASTA database and keeps a map from rule names to header patterns, which readers fetch
 * by name. Rules start empty and can be added singly, merged, replaced as a whole or deleted.
 */
package at.ixdavan.genome.biojava.db.definition;

import at.ixdavan.genome.biojava.db.DatabaseDefinition;

import java.util.HashMap;

/**
 * A database of FASTA files. Its parsing rules (e.g. "accession_rule", "description_rule") are the
 * patterns that read accession and description from the header lines.
 */
public class FastaDatabaseDefinition extends DatabaseDefinition {

    /**
     * Starts empty, so getParsingRule gives null for any rule never added.
     */
    private HashMap<String, String> parsing_rules_ = new HashMap<String, String>();

    public FastaDatabaseDefinition(String databasename, String description, String version) {
        this(databasename, description, version, null);
    }

    public FastaDatabaseDefinition(String databasename, String description, String version, String filesuffix) {
        super(databasename, description, version, filesuffix);
    }

    public int getType() {
        return FASTA_TYPE;
    }

    public String getParsingRule(String rulename) {
        return parsing_rules_.get(rulename);
    }

    public void addParsingRule(String rulename, String rule) {
        parsing_rules_.put(rulename, rule);
    }

    public void setAllParsingRules(HashMap<String, String> rules) {
        // A fresh map is filled by copying, so the caller's map is not kept and its later changes
        // do not reach this definition; null leaves no rules.
        parsing_rules_ = new HashMap<String, String>();
        addAllParsingRules(rules);
    }

    public void addAllParsingRules(HashMap<String, String> rules) {
        if (rules != null) {
            parsing_rules_.putAll(rules);
        }
    }

    public void deleteParsingRule(String rulename) {
        parsing_rules_.remove(rulename);
    }

    public HashMap<String, String> getAllParsingRules() {
        // Returns the live map, so changes made through it change this definition's rules.
        return parsing_rules_;
    }
}
