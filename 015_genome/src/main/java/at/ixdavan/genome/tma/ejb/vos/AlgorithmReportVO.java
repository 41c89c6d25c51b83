/*
 * Read-only display row built from an AlgorithmVO: it copies the ID and name, and derives a
 * deletable flag and a status string.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AlgorithmReportVO
        implements Serializable
{

        private Long algorithmId;
        private String algorithmname;
        private String status;
        private String deletable = null;

        public AlgorithmReportVO()
        {

        }

        /**
         * deletable becomes "on" only when the algorithm has no results and otherwise stays null,
         * so an algorithm with two results gives null. status is "algorithms.statusfound" when
         * resultExistsInJNDI is true, else "algorithms.statusnotfound". algorithmVO and its
         * getResults() must be non-null, or this throws NullPointerException.
         */
        public AlgorithmReportVO(AlgorithmVO algorithmVO, boolean resultExistsInJNDI){

            this.algorithmId = algorithmVO.getAlgorithmId();

            this.algorithmname = algorithmVO.getAlgorithmname();
            
            if (algorithmVO.getResults().isEmpty()){
                this.deletable = "on";
            }

            if(resultExistsInJNDI){
                this.status = "algorithms.statusfound";
            }else{
                this.status = "algorithms.statusnotfound";
            }

        }

        public Long getAlgorithmId()
        {
            return algorithmId;
        }

        public String getAlgorithmname()
        {
            return algorithmname;
        }

        /**
         * @return the status
         */
        public String getStatus()
        {
            return status;
        }

        /**
         * @return the deletable
         */
        public String getDeletable()
        {
            return deletable;
        }
}
