/*
 * Struts form bean carrying an analysis name, a description and flags for saving the R image and
 * reducing verbosity, with empty strings and false as defaults. Struts fills it from request
 * parameters through the setters. reset is empty, so when an instance is reused, a property whose
 * parameter is absent keeps its earlier value, as with a saveRImage checkbox left unchecked after
 * being checked.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AnalysisForm extends ActionForm implements Serializable {
        
        private String analysisName = "";
        private String description = "";
        
        private boolean saveRImage = false;
        
        private boolean reduceVerbosity = false;

        /**
         * Struts creates the form through this public no-argument constructor.
         */
        public AnalysisForm()
        {
                super();
        }
        
        /**
         * Keeps all properties as they are; nothing is reset.
         * 
         * @param mapping The mapping used to select this instance
         * @param request The servlet request we are processing
         */
        public void reset(ActionMapping mapping, HttpServletRequest request) {

        }
        
        /**
         * Only default serialization, so all four fields are restored as they were written.
         */
        private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
                ois.defaultReadObject();
        }


        private void writeObject(ObjectOutputStream oos) throws IOException {
                oos.defaultWriteObject();
        }

        public String getAnalysisName() {
                return analysisName;
        }
        
        public String getDescription() {
                return description;
        }
       
        public void setAnalysisName(String name) {
                this.analysisName = name;
        }
        
        public void setDescription(String description) {
                this.description = description;
        }

        public boolean isReduceVerbosity()
        {
                return reduceVerbosity;
        }

        public boolean isSaveRImage()
        {
                return saveRImage;
        }

        public void setReduceVerbosity(boolean reduceVerbosity)
        {
                this.reduceVerbosity = reduceVerbosity;
        }

        public void setSaveRImage(boolean saveRImage)
        {
                this.saveRImage = saveRImage;
        }
}
