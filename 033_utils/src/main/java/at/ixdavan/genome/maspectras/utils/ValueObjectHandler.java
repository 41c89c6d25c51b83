/*
 * Maps sample-processing value objects to tree-node display data and to per-type edits of the
 * object graph and the database. The constructor checks the runtime type of one value object and
 * fills five fields, which the getters and isEqualVo read. The static methods do three jobs. They
 * fetch the value object behind the menu tree node selected in the current request. They attach
 * and detach analyte processing steps and result children in the in-memory parent collections.
 * They delete objects through the remote business interface. Every dispatch is an instanceof
 * chain, and each one ends by throwing a RuntimeException for types it does not list.
 */
package at.ixdavan.genome.maspectras.utils;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.maspectras.exceptions.MaspectrasException;
import at.ixdavan.genome.maspectras.massSpectrometry.vos.MassspecexperimentVO;
import at.ixdavan.genome.maspectras.msResultsAnalysis.vos.DbsearchparametersVO;
import at.ixdavan.genome.maspectras.remote.MaspectrasBusinessInterface;
import at.ixdavan.genome.maspectras.remote.MaspectrasServiceFactory;
import at.ixdavan.genome.maspectras.sampleGeneration.vos.SampleVO;
import at.ixdavan.genome.maspectras.sampleProcessing.treetools.AnalyteStepTreeStore;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.AnalyteprocessingstepVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.BandVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.BoundarychainVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.BoundarypointVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.ChemicaltreatmentVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.DirectionstepVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.FractionVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.Gel1dVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.Gel2dVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.LccolumnVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.OtheranalyteVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.OtheranalytepsVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.SpotVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.TreatedanalyteVO;

import com.jenkov.prizetags.tree.itf.ITreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An instance carries the display data for one value object. The static helpers hold no state of
 * their own and share only the logger.
 */
public class ValueObjectHandler
{
    
    /**
     * Error messages for unsupported types are logged here by getAnalyteprocessingStepVos,
     * setAnaProcStepOf and addAnalyteProcStepVoTo, and then thrown.
     */
    private static Log log = LogFactory.getLog(ValueObjectHandler.class);
    /**
     * Copied from the wrapped object's getId(). isEqualVo uses it together with nodeType to
     * compare two objects.
     */
    private Long id;
    /**
     * Readable label for the tree, such as "Gel 1D". It is separate from nodeType, which is a key
     * string.
     */
    private String nodeName;
    /**
     * Key string that differs for every supported type, so comparing it tells the types apart even
     * when two objects from different types have the same id.
     */
    private String nodeType;
    /**
     * Filled from a different getter per type: a title, name, description, ID string,
     * derivatisations text or database name.
     */
    private String nodeToolTip;
    /**
     * For the six types that can own analyte processing steps, this string has the same spelling
     * as the input-type names that replaceAnaVoAtParentVo compares against, ignoring case.
     */
    private String analyteProcessingStepType;

    
    /**
     * Tests each supported type in turn and stops at the first instanceof match. A null argument
     * fails every test and reaches the final branch, where calling getClass() on it throws
     * NullPointerException rather than the RuntimeException with its message.
     */
    public ValueObjectHandler(Object sampleProcessingValueObject){
        if(sampleProcessingValueObject instanceof SampleVO){
            SampleVO sampleVO = (SampleVO)sampleProcessingValueObject;
            this.id = sampleVO.getId();
            this.nodeName = "Sample";
            this.nodeType = "tree.sample.type";
            this.nodeToolTip = sampleVO.getTitle();
            this.analyteProcessingStepType = "Sample";
        }
        else if(sampleProcessingValueObject instanceof BandVO){
            BandVO bandVO = (BandVO)sampleProcessingValueObject;
            this.id = bandVO.getId();
            this.nodeName = "Band";
            this.nodeType = "tree.band.type";
            this.nodeToolTip = bandVO.getTitle();
            this.analyteProcessingStepType = "Band";
        }
        else if(sampleProcessingValueObject instanceof SpotVO){
            SpotVO spotVO = (SpotVO)sampleProcessingValueObject;
            this.id = spotVO.getId();
            this.nodeName = "Spot";
            this.nodeType = "tree.spot.type";
            this.nodeToolTip = spotVO.getTitle();
            this.analyteProcessingStepType = "Spot";
        }
        else if(sampleProcessingValueObject instanceof FractionVO){
            FractionVO fractVO = (FractionVO)sampleProcessingValueObject;
            this.id = fractVO.getId();
            this.nodeName = "Fraction";
            this.nodeType = "tree.fraction.type";
            // A fraction has no title getter used here, so its fraction ID string serves as the
            // tooltip. The two gel types below do the same.
            this.nodeToolTip = fractVO.getFractionId();
            this.analyteProcessingStepType = "Fraction";
        }
        else if(sampleProcessingValueObject instanceof OtheranalyteVO){
            OtheranalyteVO oaVo = (OtheranalyteVO)sampleProcessingValueObject;
            this.id = oaVo.getId();
            this.nodeName = "Other Analyte";
            this.nodeType = "tree.other.analyte.type";
            this.nodeToolTip = oaVo.getName();
            this.analyteProcessingStepType = "OtherAnalyte";
        }
        else if(sampleProcessingValueObject instanceof TreatedanalyteVO){
            TreatedanalyteVO treatedAnalyteVo = (TreatedanalyteVO)sampleProcessingValueObject;
            this.id = treatedAnalyteVo.getId();
            this.nodeName = "Treated Analyte";
            this.nodeType = "tree.treated.analyte.type";
            this.nodeToolTip = treatedAnalyteVo.getDescription();
            this.analyteProcessingStepType = "TreatedAnalyte";
        }
        else if(sampleProcessingValueObject instanceof Gel1dVO){
            Gel1dVO gel1dVo = (Gel1dVO)sampleProcessingValueObject;
            this.id = gel1dVo.getId();
            this.nodeName = "Gel 1D";
            this.nodeType = "tree.gel.1d.type";
            this.nodeToolTip = gel1dVo.getGel1dId();
            this.analyteProcessingStepType = "Gel1D";
        }
        else if(sampleProcessingValueObject instanceof Gel2dVO){
            Gel2dVO gel2dVo = (Gel2dVO)sampleProcessingValueObject;
            this.id = gel2dVo.getId();
            this.nodeName = "Gel 2D";
            this.nodeType = "tree.gel.2d.type";
            this.nodeToolTip = gel2dVo.getGel2dId();
            this.analyteProcessingStepType = "Gel2D";
        }
        else if(sampleProcessingValueObject instanceof LccolumnVO){
            LccolumnVO lcColVo = (LccolumnVO)sampleProcessingValueObject;
            this.id = lcColVo.getId();
            this.nodeName = "Lc Column";
            this.nodeType = "tree.lccolumnd.type";
            this.nodeToolTip = lcColVo.getTitle();
            this.analyteProcessingStepType = "LCColumn";
        }
        else if(sampleProcessingValueObject instanceof OtheranalytepsVO){
            OtheranalytepsVO oapsVo = (OtheranalytepsVO)sampleProcessingValueObject;
            this.id = oapsVo.getId();
            this.nodeName = "Other Analyte PS";
            this.nodeType = "tree.otheranalyte.ps.type";
            this.nodeToolTip = oapsVo.getName();
            this.analyteProcessingStepType = "OtherAnalytePS";
        }
        else if(sampleProcessingValueObject instanceof ChemicaltreatmentVO){
            ChemicaltreatmentVO chemTreatVo = (ChemicaltreatmentVO)sampleProcessingValueObject;
            this.id = chemTreatVo.getId();
            this.nodeName = "Chemical Treatment";
            this.nodeType = "tree.chemical.treatment.type";
            // The tooltip for a chemical treatment is its derivatisations text.
            this.nodeToolTip = chemTreatVo.getDerivatisations();
            this.analyteProcessingStepType = "ChemicalTreatment";
        }
        else if(sampleProcessingValueObject instanceof MassspecexperimentVO){
            MassspecexperimentVO msExpVo = (MassspecexperimentVO)sampleProcessingValueObject;
            this.id = msExpVo.getId();
            this.nodeName = "MS Experiment";
            this.nodeType = "tree.mass.spec.experiment.type";
            this.nodeToolTip = msExpVo.getName();
            // Unlike the other branches, this step type is a key-style string, not a plain type
            // name.
            this.analyteProcessingStepType = "analyte.proc.type.mass.spec.exp";
        }
        else if(sampleProcessingValueObject instanceof DbsearchparametersVO){
            DbsearchparametersVO dbSearchVo = (DbsearchparametersVO)sampleProcessingValueObject;
            this.id = dbSearchVo.getId();
            this.nodeName = "DB Search Params.";
            this.nodeType = "tree.db.searches.type";
            this.nodeToolTip = dbSearchVo.getDatabaseName();
            this.analyteProcessingStepType = "MassSpecExperiment";
        }
        else{
            // Reached for any type not listed above, so a caller cannot get a handler with unset
            // fields.
            throw new RuntimeException("type not supported: " + sampleProcessingValueObject.getClass());
        }
    }
    
    /**
     * Without an argument no fields would be set, so instances can only be made from a value
     * object outside this class.
     */
    private ValueObjectHandler(){}
    
    /**
     * Returns the value object stored in the selected node's tree store. removeVoFromActualTreeVo
     * uses this as the parent of the object being removed.
     */
    public static Object getSelectedNodeInfoVO(HttpServletRequest request){
        AnalyteStepTreeStore info = getSelectedNodeInfo(request);
        return info.getVo();
    }

    /**
     * The selected node's payload is cast straight to AnalyteStepTreeStore. A node carrying any
     * other object type makes this throw ClassCastException.
     */
    public static AnalyteStepTreeStore getSelectedNodeInfo(
            HttpServletRequest request) {
        ITreeNode selectedNode = MenuTreeHandler.getSelectedNode(request);
        return ( AnalyteStepTreeStore ) selectedNode.getObject();
    }
 
    /**
     * Returns the step collection from the object's own getter for the six step-owning types. The
     * empty ArrayList set up first is replaced on every supported branch and is never returned,
     * because the final branch throws.
     */
    public static Collection getAnalyteprocessingStepVos (Object sampleProcessingValueObject) {
        Collection anaStepList = new ArrayList();
        if(sampleProcessingValueObject instanceof BandVO){
            BandVO bandVo = (BandVO) sampleProcessingValueObject;
            anaStepList = bandVo.getAnalyteprocessingsteps();      
        }
        else if(sampleProcessingValueObject instanceof SpotVO){
            SpotVO spotVo = (SpotVO) sampleProcessingValueObject;
            anaStepList = spotVo.getAnalyteprocessingsteps();
        }
        else if(sampleProcessingValueObject instanceof OtheranalyteVO){
            OtheranalyteVO oaVo = (OtheranalyteVO) sampleProcessingValueObject;
            anaStepList = oaVo.getAnalyteprocessingsteps();
        }
        else if(sampleProcessingValueObject instanceof FractionVO){
            FractionVO fractionVo = (FractionVO) sampleProcessingValueObject;
            anaStepList = fractionVo.getAnalyteprocessingsteps();
        }
        else if(sampleProcessingValueObject instanceof SampleVO){
            SampleVO sampleVo = (SampleVO) sampleProcessingValueObject;
            anaStepList = sampleVo.getAnalyteprocessingsteps();
        }
        else if(sampleProcessingValueObject instanceof TreatedanalyteVO){
            TreatedanalyteVO treatAnaVo = (TreatedanalyteVO) sampleProcessingValueObject;
            anaStepList = treatAnaVo.getAnalyteprocessingsteps();
        }
        else{
            // The message is logged before the throw, so it reaches the log even if a caller
            // catches the exception.
            RuntimeException e = new RuntimeException("getAnalyteprocessingSteps: type " + 
                    sampleProcessingValueObject.getClass() + " not supported up to now");
            log.error(e.getMessage());
            throw e;
        }
        return anaStepList;
    }
    
    /**
     * Adds the step to one of the six step-owning parents through its addAnalyteprocessingstep.
     * Only the parent side changes here. No back-reference is set on the step, whereas
     * replaceAnaVoAtParentVo sets one explicitly.
     */
    public static void setAnaProcStepOf(Object parentValueObject, AnalyteprocessingstepVO anaVO){
        if(parentValueObject instanceof BandVO){
            BandVO bandVo = (BandVO) parentValueObject;
            bandVo.addAnalyteprocessingstep(anaVO); 
        }
        else if(parentValueObject instanceof SpotVO){
            SpotVO spotVo = (SpotVO) parentValueObject;
            spotVo.addAnalyteprocessingstep(anaVO);
        }
        else if(parentValueObject instanceof OtheranalyteVO){
            OtheranalyteVO oaVo = (OtheranalyteVO) parentValueObject;
            oaVo.addAnalyteprocessingstep(anaVO);
        }
        else if(parentValueObject instanceof FractionVO){
            FractionVO fractionVo = (FractionVO) parentValueObject;
            fractionVo.addAnalyteprocessingstep(anaVO);
        }
        else if(parentValueObject instanceof SampleVO){
            SampleVO sampleVo = (SampleVO) parentValueObject;
            sampleVo.addAnalyteprocessingstep(anaVO);
        }
        else if(parentValueObject instanceof TreatedanalyteVO){
            TreatedanalyteVO taVo = (TreatedanalyteVO) parentValueObject;
            taVo.addAnalyteprocessingstep(anaVO);
        }
        else{
            RuntimeException e = new RuntimeException("connectAnaProcStepTo type " + 
                    parentValueObject.getClass() + " not supported up to now");
            log.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Returns one of the type strings set in the constructor, for example "Gel1D" for a Gel1dVO.
     */
    public String getAnalyteProcessingStepType() {
        return this.analyteProcessingStepType;
    }

    public Long getId() {
        return this.id;
    }

    public String getNodeToolTip() {
        return this.nodeToolTip;
    }

    public String getNodeType() {
        return this.nodeType;
    }
    
    public String getNodeName(){
        return this.nodeName;
    }

    /**
     * Deletes the given value object from the database through the business interface. For gel,
     * column, other analyte PS and chemical treatment objects, the analyte processing step that
     * owns them is removed first and then the object itself. For a mass spec experiment only its
     * analyte processing step is removed. A MaspectrasException is printed and rethrown as a
     * RuntimeException, and steps removed before the failure stay removed.
     */
    public static void deleteVoWithParentAnaStepFromDB(Object generalVo){
        try{
            // A new business-interface handle is looked up from the connection manager's JNDI
            // properties on every call.
            MaspectrasBusinessInterface businessInterface = MaspectrasServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());
            
            // Samples, fractions, other analytes, treated analytes and DB search parameters are
            // removed with one call by id. Whatever cleanup of related rows happens is left to the
            // business interface.
            if(generalVo instanceof SampleVO){
                SampleVO vo = (SampleVO) generalVo;
                businessInterface.removeSampleById(vo.getId());
            }
            else if(generalVo instanceof BandVO){
                BandVO vo = (BandVO) generalVo;
                // Reloads the band with the named associations, so the rectangle, boundary points
                // and the boundary chain with its direction steps are filled in. The caller's
                // object is replaced by the reloaded one, so a band passed in with only its id set
                // is enough.
                vo = businessInterface.findBandById(vo.getId(), 
                        "Rectangle,Boundarypoints,Boundarychain.Directionsteps");
                // Children are removed before their owners: rectangle, boundary points, direction
                // steps, then the chain, and the band last.
                if(vo.getRectangle() != null){
                    businessInterface.removeRectangleById(vo.getRectangle().getId());
                }
                if(vo.getBoundarypoints() != null && vo.getBoundarypoints().size() > 0){
                    Iterator it = vo.getBoundarypoints().iterator();
                    while(it.hasNext()){
                        businessInterface.removeBoundarypointById(
                                ((BoundarypointVO)it.next()).getId());
                    }
                }
                if(vo.getBoundarychain() != null){
                    BoundarychainVO chainVO = vo.getBoundarychain();
                    // Direction steps go before the chain that holds them, and the chain goes
                    // before the band that points to it.
                    if(chainVO.getDirectionsteps() != null && chainVO.getDirectionsteps().size() > 0 ){
                        Iterator it = chainVO.getDirectionsteps().iterator(); 
                        while(it.hasNext()){
                            businessInterface.removeDirectionstepById(
                                    ((DirectionstepVO)it.next()).getId());
                        }
                    }
                    businessInterface.removeBoundarychainById(chainVO.getId());
                }
                businessInterface.removeBandById(vo.getId());
            }
            else if(generalVo instanceof SpotVO){
                SpotVO vo = (SpotVO) generalVo;
                // Same sequence as for a band, but the reload fetches a circle instead of a
                // rectangle.
                vo = businessInterface.findSpotById(vo.getId(), 
                        "Circle,Boundarypoints,Boundarychain.Directionsteps");
                if(vo.getCircle() != null){
                    businessInterface.removeCircleById(vo.getCircle().getId());
                }
                if(vo.getBoundarypoints() != null && vo.getBoundarypoints().size() > 0){
                    Iterator it = vo.getBoundarypoints().iterator();
                    while(it.hasNext()){
                        businessInterface.removeBoundarypointById(
                                ((BoundarypointVO)it.next()).getId());
                    }
                }
                if(vo.getBoundarychain() != null){
                    BoundarychainVO chainVO = vo.getBoundarychain();
                    if(chainVO.getDirectionsteps() != null && chainVO.getDirectionsteps().size() > 0 ){
                        Iterator it = chainVO.getDirectionsteps().iterator(); 
                        while(it.hasNext()){
                            businessInterface.removeDirectionstepById(
                                    ((DirectionstepVO)it.next()).getId());
                        }
                    }
                    businessInterface.removeBoundarychainById(chainVO.getId());

                }
                // The spot is removed only after its circle, boundary points and chain are gone.
                businessInterface.removeSpotById(vo.getId());
            }
            else if(generalVo instanceof FractionVO){
                FractionVO vo = (FractionVO)generalVo;
                businessInterface.removeFractionById(vo.getId());
            }
            else if(generalVo instanceof OtheranalyteVO){
                OtheranalyteVO vo = (OtheranalyteVO)generalVo;
                businessInterface.removeOtheranalyteById(vo.getId());
            }
            else if(generalVo instanceof TreatedanalyteVO){
                TreatedanalyteVO vo = (TreatedanalyteVO)generalVo;
                businessInterface.removeTreatedanalyteById(vo.getId());
            }
            else if(generalVo instanceof DbsearchparametersVO){
                DbsearchparametersVO vo = (DbsearchparametersVO)generalVo;
                businessInterface.removeDbsearchparametersById(vo.getId());
            }
            else if(generalVo instanceof Gel1dVO){
                Gel1dVO vo = (Gel1dVO)generalVo;
                // The processing step is taken from the object passed in, not reloaded. It is
                // removed before the gel itself, and the same order holds for the next four types.
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
                businessInterface.removeGel1dById(vo.getId());
            }
            else if(generalVo instanceof Gel2dVO){
                Gel2dVO vo = (Gel2dVO)generalVo;
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
                businessInterface.removeGel2dById(vo.getId());
            }
            else if(generalVo instanceof LccolumnVO){
                LccolumnVO vo = (LccolumnVO)generalVo;
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
                businessInterface.removeLccolumnById(vo.getId());
            }
            else if(generalVo instanceof OtheranalytepsVO){
                OtheranalytepsVO vo = (OtheranalytepsVO)generalVo;
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
                businessInterface.removeOtheranalytepsById(vo.getId());
            }
            else if(generalVo instanceof ChemicaltreatmentVO){
                ChemicaltreatmentVO vo = (ChemicaltreatmentVO)generalVo;
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
                businessInterface.removeChemicaltreatmentById(vo.getId());
            }
            else if(generalVo instanceof MassspecexperimentVO){
                MassspecexperimentVO vo = (MassspecexperimentVO)generalVo;
                AnalyteprocessingstepVO anaVo = vo.getAnalyteprocessingstep();
                // For an MS experiment only the owning step is removed. No separate remove call is
                // made for the experiment object here.
                businessInterface.removeAnalyteprocessingstepById(anaVo.getId());
            }
            else{
                // This RuntimeException is not caught below, because the catch only handles
                // MaspectrasException.
                throw new RuntimeException("type not supported: " + generalVo.getClass());
            }
        }
        catch(MaspectrasException e){
            // The stack trace is printed, then the checked exception is wrapped so callers need no
            // throws clause. Deletions that already ran are not undone.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the other object in a new handler and compares type key and id. Example: a Band and a
     * Spot that both have id 5 give "tree.band.type" and "tree.spot.type", so the result is false.
     * An unsupported rightVo throws from the constructor, and a null id on this handler throws
     * NullPointerException.
     */
    public boolean isEqualVo(Object rightVo) {
        ValueObjectHandler rightHandler = new ValueObjectHandler(rightVo);
        // Long.equals compares values, so two distinct Long objects holding 5 still match.
        if(this.nodeType.equals(rightHandler.nodeType) &&
                this.id.equals(rightHandler.id)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Same six step-owning parent types and the same add calls as setAnaProcStepOf. Only the
     * parent's collection gains the step.
     */
    public static void addAnalyteProcStepVoTo(Object generalVo,AnalyteprocessingstepVO anaVo) {
        if(generalVo instanceof BandVO){
            BandVO vo = (BandVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else if(generalVo instanceof SpotVO){
            SpotVO vo = (SpotVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else if(generalVo instanceof OtheranalyteVO){
            OtheranalyteVO vo = (OtheranalyteVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else if(generalVo instanceof FractionVO){
            FractionVO vo = (FractionVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else if(generalVo instanceof SampleVO){
            SampleVO vo = (SampleVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else if(generalVo instanceof TreatedanalyteVO){
            TreatedanalyteVO vo = (TreatedanalyteVO)generalVo;
            vo.addAnalyteprocessingstep(anaVo);
        }
        else{
            RuntimeException e = new RuntimeException("addAnalyteProcStepVoTo: type " + 
                    generalVo.getClass() + " not supported up to now");
            log.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Pairs each step-type parent with the one child type it accepts: Gel1d with Band, Gel2d with
     * Spot, LC column with Fraction, Other analyte PS with Other analyte, Chemical treatment with
     * Treated analyte, MS experiment with DB search parameters. A child of the wrong type for its
     * parent fails the cast with ClassCastException.
     */
    public static void addChildProcStepToParent(Object generalVo, Object newVo) {
        if(generalVo instanceof Gel1dVO){
            Gel1dVO vo = (Gel1dVO)generalVo;
            BandVO bandVo = (BandVO)newVo;
            vo.addBand(bandVo);
        }
        else if(generalVo instanceof Gel2dVO){
            Gel2dVO vo = (Gel2dVO)generalVo;
            SpotVO spotVo = (SpotVO)newVo;
            vo.addSpot(spotVo);
        }
        else if(generalVo instanceof LccolumnVO){
            LccolumnVO vo = (LccolumnVO) generalVo;
            FractionVO fractionVo = (FractionVO) newVo;
            vo.addFraction(fractionVo);
        }
        else if(generalVo instanceof OtheranalytepsVO){
            OtheranalytepsVO vo = (OtheranalytepsVO) generalVo;
            OtheranalyteVO oaVo = (OtheranalyteVO) newVo;
            vo.addOtheranalyte(oaVo);
        }
        else if(generalVo instanceof ChemicaltreatmentVO){
            ChemicaltreatmentVO vo = (ChemicaltreatmentVO) generalVo;
            TreatedanalyteVO taVo = (TreatedanalyteVO) newVo;
            vo.addTreatedanalyte(taVo);
        }
        else if(generalVo instanceof MassspecexperimentVO){
            MassspecexperimentVO vo = (MassspecexperimentVO) generalVo;
            DbsearchparametersVO dbsVo = (DbsearchparametersVO) newVo;
            vo.addDbsearchparameters(dbsVo);
        }
        else{
            throw new RuntimeException("addChildProcStepToParent: type " + 
                    generalVo.getClass() + "not supported.");
        }
    }

    /**
     * Detaches an object from its parent in memory only. The parent is whatever value object sits
     * behind the selected tree node, so the caller must have the parent selected. The parent is
     * read before any type check, even for a sample.
     */
    public static void removeVoFromActualTreeVo(HttpServletRequest request, Object toBeDeletedVo) {
        Object parentVo = ValueObjectHandler.getSelectedNodeInfoVO(request);
        // A sample is a root of the tree, so nothing is detached.
        if(toBeDeletedVo instanceof SampleVO){
            //has no parent
        }
        else if(toBeDeletedVo instanceof Gel1dVO){
            // Step-type objects hang off their parent through their analyte processing step. That
            // step is unlinked from the selected parent, which must be one of the six step-owning
            // types.
            Gel1dVO toBeDeletedGel1dVo = (Gel1dVO) toBeDeletedVo;
            AnalyteprocessingstepVO anaVo = toBeDeletedGel1dVo.getAnalyteprocessingstep();
            removeConnectionToAnalyteprocessingstep(parentVo, anaVo);
        }
        else if(toBeDeletedVo instanceof Gel2dVO){
            Gel2dVO gel2dVo = (Gel2dVO) toBeDeletedVo;
            AnalyteprocessingstepVO anaVo = gel2dVo.getAnalyteprocessingstep();
            removeConnectionToAnalyteprocessingstep(parentVo, anaVo);
        }
        else if(toBeDeletedVo instanceof LccolumnVO){
            LccolumnVO lcColVo = (LccolumnVO) toBeDeletedVo;
            AnalyteprocessingstepVO anaVo = lcColVo.getAnalyteprocessingstep();
            removeConnectionToAnalyteprocessingstep(parentVo, anaVo);
        }
        else if(toBeDeletedVo instanceof OtheranalytepsVO){
            OtheranalytepsVO oapsVo = (OtheranalytepsVO) toBeDeletedVo;
            AnalyteprocessingstepVO anaVo = oapsVo.getAnalyteprocessingstep();
            removeConnectionToAnalyteprocessingstep(parentVo, anaVo);
        }
        else if(toBeDeletedVo instanceof ChemicaltreatmentVO){
            ChemicaltreatmentVO ctVo = (ChemicaltreatmentVO) toBeDeletedVo;
            AnalyteprocessingstepVO anaVo = ctVo.getAnalyteprocessingstep();
            removeConnectionToAnalyteprocessingstep(parentVo, anaVo);
        }
        else if(toBeDeletedVo instanceof MassspecexperimentVO){
            // MS experiments are rejected explicitly here, although
            // deleteVoWithParentAnaStepFromDB does handle them.
            throw new RuntimeException("should not be deleted here!");
        }
        else if(toBeDeletedVo instanceof BandVO){
            BandVO toDeleteBandVo = (BandVO) toBeDeletedVo;
            //parent has to be the Gel1dVO
            Gel1dVO gel1dVo = (Gel1dVO)parentVo;
            Iterator oldBandIter = gel1dVo.getBands().iterator();
            // Builds a new list without the band rather than removing through the iterator.
            // Example: bands with ids 3, 5, 7 and a band with id 5 to delete give a new list of 3
            // and 7. Every entry with a matching id is dropped.
            Vector newBands = new Vector();
            while(oldBandIter.hasNext()){
                BandVO oldBandVo = (BandVO) oldBandIter.next();
                if(!oldBandVo.getId().equals(toDeleteBandVo.getId())){
                    newBands.add(oldBandVo);
                }
            }
            gel1dVo.setBands(newBands);
            // Clears the band's back-reference, so neither side of the link remains.
            toDeleteBandVo.setGel1d(null);
        }
        else if(toBeDeletedVo instanceof SpotVO){
            SpotVO toBeDelSpotVo = (SpotVO) toBeDeletedVo;
            // Here the selected node must hold a Gel2dVO. The same filter-by-id, replace-list and
            // clear-back-reference pattern follows.
            Gel2dVO gel2dVo = (Gel2dVO) parentVo;
            Iterator iterator = gel2dVo.getSpots().iterator();
            Vector newSpots = new Vector();
            while(iterator.hasNext()){
                SpotVO spotVo = (SpotVO) iterator.next();
                if(!spotVo.getId().equals(toBeDelSpotVo.getId())){
                    newSpots.add(spotVo);
                }
            }
            gel2dVo.setSpots(newSpots);
            toBeDelSpotVo.setGel2d(null);
        }
        else if(toBeDeletedVo instanceof OtheranalyteVO){
            OtheranalyteVO toBeDelVo = (OtheranalyteVO) toBeDeletedVo;
            // The parent must be an OtheranalytepsVO, which holds the other analytes.
            OtheranalytepsVO ospsVo = (OtheranalytepsVO) parentVo;
            Iterator iterator = ospsVo.getOtheranalytes().iterator();
            Vector newVos = new Vector();
            while(iterator.hasNext()){
                OtheranalyteVO spotVo = (OtheranalyteVO) iterator.next();
                if(!spotVo.getId().equals(toBeDelVo.getId())){
                    newVos.add(spotVo);
                }
            }
            ospsVo.setOtheranalytes(newVos);
            toBeDelVo.setOtheranalyteps(null);
        }
        else if(toBeDeletedVo instanceof FractionVO){
            FractionVO toBeDelVo = (FractionVO) toBeDeletedVo;
            // The parent must be an LccolumnVO, and the fraction's link to it is cleared.
            LccolumnVO ospsVo = (LccolumnVO) parentVo;
            Iterator iterator = ospsVo.getFractions().iterator();
            Vector newVos = new Vector();
            while(iterator.hasNext()){
                FractionVO spotVo = (FractionVO) iterator.next();
                if(!spotVo.getId().equals(toBeDelVo.getId())){
                    newVos.add(spotVo);
                }
            }
            ospsVo.setFractions(newVos);
            toBeDelVo.setLccolumn(null);
        }
        else if(toBeDeletedVo instanceof TreatedanalyteVO){
            TreatedanalyteVO toBeDelVo = (TreatedanalyteVO) toBeDeletedVo;
            // The parent must be a ChemicaltreatmentVO, and the treated analyte's link to it is
            // cleared.
            ChemicaltreatmentVO ospsVo = (ChemicaltreatmentVO) parentVo;
            Iterator iterator = ospsVo.getTreatedanalytes().iterator();
            Vector newVos = new Vector();
            while(iterator.hasNext()){
                TreatedanalyteVO spotVo = (TreatedanalyteVO) iterator.next();
                if(!spotVo.getId().equals(toBeDelVo.getId())){
                    newVos.add(spotVo);
                }
            }
            ospsVo.setTreatedanalytes(newVos);
            toBeDelVo.setChemicaltreatment(null);
        }
        else{
            throw new RuntimeException("removeVoFromList: type " + 
                    toBeDeletedVo.getClass() + "not supported.");
        }
    }

    /**
     * For each of the six step-owning parents, copies every step except those whose id equals the
     * deleted step's id into a new ArrayList, then installs it with the parent's setter. It then
     * nulls the step's back-reference of that parent type. Example: steps 10, 11, 12 and a deleted
     * step 11 leave 10 and 12.
     */
    private static void removeConnectionToAnalyteprocessingstep(
            Object parentVo, AnalyteprocessingstepVO toDeleteAnaVo) {
        if(parentVo instanceof BandVO){
            BandVO bandVo = (BandVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = bandVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                // Matching is by id, not by object identity, so a different instance with the same
                // id is also removed.
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            bandVo.setAnalyteprocessingsteps(newAnaSteps);
            // Only the back-reference for the parent's own type is cleared. Any other parent
            // fields on the step are left as they are.
            toDeleteAnaVo.setBand(null);
        }
        else if(parentVo instanceof SpotVO){
            SpotVO spotVo = (SpotVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = spotVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            spotVo.setAnalyteprocessingsteps(newAnaSteps);
            toDeleteAnaVo.setSpot(null);
        }
        else if(parentVo instanceof OtheranalyteVO){
            OtheranalyteVO oaVo = (OtheranalyteVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = oaVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            oaVo.setAnalyteprocessingsteps(newAnaSteps);
            toDeleteAnaVo.setOtheranalyte(null);
        }
        else if(parentVo instanceof FractionVO){
            FractionVO fractionVo = (FractionVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = fractionVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            fractionVo.setAnalyteprocessingsteps(newAnaSteps);
            toDeleteAnaVo.setFraction(null);
        }
        else if(parentVo instanceof TreatedanalyteVO){
            TreatedanalyteVO taVo = (TreatedanalyteVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = taVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            taVo.setAnalyteprocessingsteps(newAnaSteps);
            toDeleteAnaVo.setTreatedanalyte(null);
        }
        else if(parentVo instanceof SampleVO){
            SampleVO sampleVo = (SampleVO) parentVo;
            Collection<AnalyteprocessingstepVO> newAnaSteps = new ArrayList<AnalyteprocessingstepVO>();
            Collection<AnalyteprocessingstepVO> anaSteps = sampleVo.getAnalyteprocessingsteps();
            Iterator<AnalyteprocessingstepVO> iter = anaSteps.iterator();
            while(iter.hasNext()){
                AnalyteprocessingstepVO anaVo = iter.next();
                if(!anaVo.getId().equals(toDeleteAnaVo.getId())){
                    newAnaSteps.add(anaVo);
                }
            }
            sampleVo.setAnalyteprocessingsteps(newAnaSteps);
            toDeleteAnaVo.setSample(null);
        }
        else{
            // Any other parent type is rejected, including the step-type objects such as gels.
            throw new RuntimeException("removeConnectionToAnalyteprocessingstep: type " + 
                    parentVo.getClass() + "not supported.");
        }
    }

    /**
     * Moves the parent link from oldAnaVo to newAnaVo. The old step's input type string, compared
     * ignoring case, picks which back-reference holds the parent. A null input type throws
     * NullPointerException on the first comparison.
     */
    public static void replaceAnaVoAtParentVo(
            AnalyteprocessingstepVO oldAnaVo, AnalyteprocessingstepVO newAnaVo) {
        String inputType = oldAnaVo.getInputType();
        if(inputType.equalsIgnoreCase("Sample")){
            SampleVO sampleVo = oldAnaVo.getSample();
            // The old step is detached before the new one is added. The detach filters out every
            // step with the old id, so a new step sharing that id would also be dropped if it were
            // added first.
            removeConnectionToAnalyteprocessingstep(sampleVo,oldAnaVo);
            sampleVo.addAnalyteprocessingstep(newAnaVo);
            // Both sides are linked: the new step is in the parent's collection and points back to
            // the parent.
            newAnaVo.setSample(sampleVo);
        }
        else if(inputType.equalsIgnoreCase("Band")){
            BandVO bandVo = oldAnaVo.getBand();
            removeConnectionToAnalyteprocessingstep(bandVo,oldAnaVo);
            bandVo.addAnalyteprocessingstep(newAnaVo);
            newAnaVo.setBand(bandVo);
        }
        else if(inputType.equalsIgnoreCase("Spot")){
            SpotVO spotVo = oldAnaVo.getSpot();
            removeConnectionToAnalyteprocessingstep(spotVo,oldAnaVo);
            spotVo.addAnalyteprocessingstep(newAnaVo);
            newAnaVo.setSpot(spotVo);
        }
        else if(inputType.equalsIgnoreCase("Fraction")){
            FractionVO fractionVo = oldAnaVo.getFraction();
            removeConnectionToAnalyteprocessingstep(fractionVo,oldAnaVo);
            fractionVo.addAnalyteprocessingstep(newAnaVo);
            newAnaVo.setFraction(fractionVo);
        }
        else if(inputType.equalsIgnoreCase("TreatedAnalyte")){
            TreatedanalyteVO treatedVo = oldAnaVo.getTreatedanalyte();
            removeConnectionToAnalyteprocessingstep(treatedVo,oldAnaVo);
            treatedVo.addAnalyteprocessingstep(newAnaVo);
            newAnaVo.setTreatedanalyte(treatedVo);
        }
        else if(inputType.equalsIgnoreCase("OtherAnalyte")){
            OtheranalyteVO otherVo = oldAnaVo.getOtheranalyte();
            removeConnectionToAnalyteprocessingstep(otherVo,oldAnaVo);
            otherVo.addAnalyteprocessingstep(newAnaVo);
            newAnaVo.setOtheranalyte(otherVo);
        }
        else{
            // An input type outside the six listed names throws, and in that case neither step is
            // changed.
            throw new RuntimeException("removeAnaVoFromParentVo: type " + 
                    inputType + "not supported.");
        }
    }
}
