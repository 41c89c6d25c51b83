/*
 * Flat, serializable row built from an AntibodyVO. The constructor copies the ID, name and clone
 * number and reduces four data dictionary entries to their datavalue strings; only getters expose
 * the result.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AntibodyReportVO
        implements Serializable
{

        private Long antibodyId;
        private String company;
        private String antibodyname;
        private String species;
        private String igtype;
        private String type;
        private String clonenumber;
        private String deletable = null;

        public AntibodyReportVO()
        {

        }

        public AntibodyReportVO(AntibodyVO antibodyVO){

            this.antibodyId = antibodyVO.getAntibodyId();

            this.clonenumber = antibodyVO.getClonenumber();
            
            this.antibodyname = antibodyVO.getAntibodyname();

            // Each of the four data dictionary getters must return non-null, or the constructor
            // throws NullPointerException before it finishes. Only the datavalue string is kept,
            // not the entry itself.
            this.company = antibodyVO.getDatadictionaryCompany().getDatavalue();

            this.species = antibodyVO.getDatadictionarySpecies().getDatavalue();

            this.igtype = antibodyVO.getDatadictionaryIgtype().getDatavalue();

            this.type = antibodyVO.getDatadictionaryType().getDatavalue();

            // deletable is "on" only when the antibody has no stainings and is null otherwise;
            // each such case also prints "Deletable" to standard output. getStainings() must not
            // return null.
            if (antibodyVO.getStainings().isEmpty()){
                System.out.println("Deletable");
                this.deletable = "on";
            }
            
        }

        public Long getAntibodyId()
        {
            return antibodyId;
        }

        public String getCompany()
        {
            return company;
        }
        
        public String getSpecies()
        {
            return species;
        }

        public String getAntibodyname()
        {
            return antibodyname;
        }

        public String getIgtype()
        {
            return igtype;
        }
        
        public String getClonenumber()
        {
            return clonenumber;
        } 

        public String getType()
        {
            return type;
        }
        
        /**
         * @return the deletable
         */
        public String getDeletable()
        {
            return deletable;
        }
        
}
