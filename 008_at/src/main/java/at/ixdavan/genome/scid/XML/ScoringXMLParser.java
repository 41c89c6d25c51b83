/*
 * Turns a parsed DOM document into a tree of scoring model objects, then flattens that tree into
 * parallel arrays of diagnosis paths and score ids. getScoringInfo walks the SCORING element, and
 * a chain of collect methods descends Module, SubModule, LONG_TERM/PAST_MONTH/TEXT, BUTTON_GROUP,
 * SUBSCORE and CALC_SCORE. At each level it creates a model object, attaches it to its parent,
 * then feeds it attribute nodes and child nodes. BUTTON_GROUP and SUBSCORE recurse into each
 * other, so nesting depth follows the XML. Results accumulate in the shared score field, which
 * getDiagnoseTextId later reads, so getScoringInfo must run first.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.ButtonGroupObject;
import at.ixdavan.genome.scid.model.scoring.CalcScoreObject;
import at.ixdavan.genome.scid.model.scoring.LongTermObject;
import at.ixdavan.genome.scid.model.scoring.ModuleObject;
import at.ixdavan.genome.scid.model.scoring.PastMonthObject;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.model.scoring.SubModuleObject;
import at.ixdavan.genome.scid.model.scoring.SubscoreObject;
import at.ixdavan.genome.scid.model.scoring.TermObject;
import at.ixdavan.genome.scid.model.scoring.TextObject;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScoringXMLParser  {
	  /**
	   * Source tree; getScoringInfo parses it, and getDiagnoseTextId also queries it directly for
	   * tag counts.
	   */
	  Document doc = null;
	 /**
	  * Optional lookup; when null, the resolved ref values on past-month and calc-score objects
	  * are not set.
	  */
	 ScidIDs scidIDs = null;
	 /**
	  * Root of the parsed tree, created once per parser, so a second getScoringInfo call attaches
	  * modules to this same object again instead of starting from an empty one.
	  */
	 private ScoreObject score = new ScoreObject();
	 
	 public ScoringXMLParser (Document doc, ScidIDs scidIDs){
	 	System.out.println("ScoringXMLParser");
		this.doc = doc;
		this.scidIDs = scidIDs;
	 }
	 
	 
	 public ScoreObject getScoringInfo(){
	 	System.out.println("getScoringInfo");
	 	if (doc == null)
	 		System.out.println("doc null!!!!!!!!!!!!!!!!!!!");
	 	if (scidIDs == null)
	 		System.out.println("scidIDs null!!!!!!!!!!!!!!!");
	  	 NodeList n1 = doc.getElementsByTagName("SCORING");
		// Parsing happens only when there is exactly one SCORING element; with none or several,
		// the score is returned as constructed.
		if(n1.getLength()==1){
			Node n = n1.item(0);
			// Only direct children are visited; whitespace text nodes between elements fall into
			// the ignored TEXT_NODE case of collectScoreInfo.
			for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
				collectScoreInfo(child);
	  		}
	  		System.out.println("Parsing for Scoring Finished");
		}
		return score;
	 }
	  
	 /**
	  * Only elements named Module, in any letter case, produce objects; other elements and all
	  * non-element node types are dropped. The module's attributes and its children both go
	  * through collectModuleInfo, which tells them apart by node type.
	  */
	 private void collectScoreInfo(Node n) {
		int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("Module")){
					ModuleObject mo = new ModuleObject();
					// The module is attached before it is filled, so later setter calls land on
					// the object already held by score.
					score.addModule(mo);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectModuleInfo(att,mo);
					}
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectModuleInfo(child, mo);
					}		
				}	
				break;
			
			}
			case Node.CDATA_SECTION_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	    	  		break;
	      case Node.ATTRIBUTE_NODE:
	      case Node.ENTITY_REFERENCE_NODE:
		case Node.TEXT_NODE:
	      case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      	break;
	      // Node types outside the listed constants end here and are only reported on standard
	      // output, without a trailing newline.
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	 }
	  
	
	 private void collectModuleInfo(Node n,ModuleObject mo) {
	  	int type= n.getNodeType();
	  	switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("SubModule")){
					// The heading starts empty and is replaced when the submodule's text attribute
					// is read.
					SubModuleObject smo = new SubModuleObject("");
					mo.addSubModule(smo);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectSubModuleInfo(att,smo);
					}
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectSubModuleInfo(child, smo);
					}
				}	
				break;
			
			}
			case Node.ATTRIBUTE_NODE:{
				// Only the heading attribute is read; any other module attribute is ignored.
				if (n.getNodeName().equalsIgnoreCase("heading")){
					mo.setHeading(n.getNodeValue());
				}
				
			
				break;	
			}
			
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	 }
	 
	 /**
	  * LONG_TERM, PAST_MONTH and TEXT are each attached to the submodule through a setter rather
	  * than added to a list.
	  */
	 private void collectSubModuleInfo(Node n,SubModuleObject smo){
	  	 int type= n.getNodeType();
	  	 switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("LONG_TERM")){
					LongTermObject lto = new LongTermObject();
					smo.setLongTerm(lto);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectLongTermInfo(att,lto);
					}
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectLongTermInfo(child, lto);
					}
				}else if (n.getNodeName().equalsIgnoreCase("PAST_MONTH")){
				
					PastMonthObject pmo = new PastMonthObject();
					smo.setPastMonth(pmo);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectPastMonthInfo(att,pmo);
					}
					// Runs after the attribute loop because the lookup key comes from the
					// getScidRef attribute read there; moving it above the loop would look up the
					// id before that attribute has been read.
					if (scidIDs != null)
						pmo.setScidRefIdValue(scidIDs.getValue(pmo.getScidRefId()));
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectPastMonthInfo(child, pmo);
					}
				}else if (n.getNodeName().equalsIgnoreCase("TEXT")){
					// TEXT elements contribute attributes only; their children are never visited.
					TextObject to = new TextObject();
					smo.setText(to);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
						Node att = atts.item(i);
						collectTextInfo(att,to);
					}	
				}
				
				break;			
			}
			case Node.ATTRIBUTE_NODE:{
				// The submodule heading comes from an attribute named text, not heading.
				if (n.getNodeName().equalsIgnoreCase("text")){
					smo.setHeading(n.getNodeValue());
				}
				break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);  
				}
	  }

	  
	/**
	 * Attributes fill the past-month object, and child BUTTON_GROUP elements become button groups
	 * whose children are walked directly; attributes of a BUTTON_GROUP are not read here.
	 */
	private void collectPastMonthInfo(Node n, PastMonthObject pmo){
	  	int type= n.getNodeType();
	  	switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("BUTTON_GROUP")){
					ButtonGroupObject bgo = new ButtonGroupObject();
					pmo.addButtonGroup(bgo);
					
					NamedNodeMap atts=n.getAttributes();
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
							collectButtonGroupInfo(child, bgo);
					}
				}	
				break;	
			}
			case Node.ATTRIBUTE_NODE:{
				// The attribute named getScidRef holds the id later passed to scidIDs.getValue.
				if (n.getNodeName().equalsIgnoreCase("getScidRef")){
					pmo.setScidRefId(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("op")){
					pmo.setOp(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("comp")){
					pmo.setComp(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("mode")){
					pmo.setMode(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("toChildMode")){
					pmo.setToChildeMode(n.getNodeValue());	
				}else if (n.getNodeName().equalsIgnoreCase("scoreId")){
					pmo.setScoreId(n.getNodeValue());
				
				}else if (n.getNodeName().equalsIgnoreCase("ManualScore")){
					pmo.setManualValue(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("AutoScore")){
					pmo.setAutoValue(n.getNodeValue());	
				}	
			
				break;	
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	 }
	 
	/**
	 * LONG_TERM accepts CALC_SCORE and BUTTON_GROUP children in any order and number; each one
	 * becomes a new entry added to the long-term object.
	 */
	private void collectLongTermInfo(Node n, LongTermObject lto) {
		int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("CALC_SCORE")){
					CalcScoreObject cso = new CalcScoreObject();
					lto.addCalcScore(cso);
					
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectCalcScoreInfo(att,cso);
					}
					// As with PAST_MONTH, the lookup follows the attribute loop so the ref id has
					// already been read.
					if (scidIDs != null)
				 		cso.setScidRefIdValue(scidIDs.getValue(cso.getScidRefId()));
				}else if (n.getNodeName().equalsIgnoreCase("BUTTON_GROUP")){
					ButtonGroupObject bgo = new ButtonGroupObject();
					lto.addButtonGroup(bgo);
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectButtonGroupInfo(child, bgo);
					}
				}	
				
				break;
			
			}
			case Node.ATTRIBUTE_NODE:{
				if (n.getNodeName().equalsIgnoreCase("mode")){
					lto.setMode(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("toChildMode")){
					lto.setToChildeMode(n.getNodeValue());	
				}else if (n.getNodeName().equalsIgnoreCase("scoreId")){
					lto.setScoreId(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("calcScoreMode")){
					lto.setCalcScoreMode(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("ManualScore")){
					lto.setManualValue(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("AutoScore")){
					lto.setAutoValue(n.getNodeValue());	
				}
				break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	}
			
	/**
	 * Only SUBSCORE children produce objects. Together with collectSubScoreInfo this forms a
	 * mutual recursion, so chains of BUTTON_GROUP, SUBSCORE, BUTTON_GROUP are followed to any
	 * depth.
	 */
	private void  collectButtonGroupInfo(Node n, ButtonGroupObject bgo){
		int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("SUBSCORE")){
					SubscoreObject sso = new SubscoreObject();
					bgo.addSubScore(sso);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectSubScoreInfo(att,sso);
					}
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectSubScoreInfo(child, sso);
					}
				}
				
				break;
			}
			case Node.ATTRIBUTE_NODE:
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	}
	
	/**
	 * Receives both the attributes and the children of a SUBSCORE and tells them apart by node
	 * type.
	 */
	private void collectSubScoreInfo(Node n, SubscoreObject sso) {
 		int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				if (n.getNodeName().equalsIgnoreCase("BUTTON_GROUP")){
					ButtonGroupObject bgo = new ButtonGroupObject();
					sso.addButtonGroup(bgo);
					for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling()) {
						collectButtonGroupInfo(child, bgo);
					
					}
				}else if (n.getNodeName().equalsIgnoreCase("CALC_SCORE")){
					CalcScoreObject cso = new CalcScoreObject();
					sso.addCalcScore(cso);
					NamedNodeMap atts=n.getAttributes();
					for (int i = 0; i <atts.getLength() ; i++ ) {
							Node att = atts.item(i);
							collectCalcScoreInfo(att,cso);
					}
					if (scidIDs != null)
				 		cso.setScidRefIdValue(scidIDs.getValue(cso.getScidRefId()));
				}
				break;
			}
			case Node.ATTRIBUTE_NODE:{
				if (n.getNodeName().equalsIgnoreCase("text")){
					sso.setText(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("mode")){
					sso.setMode(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("scoreId")){
					sso.setScoreId(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("calcScoreMode")){
					sso.setCalcScoreMode(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("ManualScore")){
					sso.setManualValue(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("AutoScore")){
					sso.setAutoValue(n.getNodeValue());	
				}
				
				break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
		
	}
	
	/**
	 * Only attributes matter: CALC_SCORE children are never walked, and the element case does
	 * nothing.
	 */
	private void  collectCalcScoreInfo(Node n, CalcScoreObject cso){
		int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				break;
			}
			case Node.ATTRIBUTE_NODE:{
				if (n.getNodeName().equalsIgnoreCase("getScidRef")){
					cso.setScidRefId(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("op")){
					cso.setOp(n.getNodeValue());	
				}else if (n.getNodeName().equalsIgnoreCase("comp")){
					cso.setComp(n.getNodeValue());	
				}else if (n.getNodeName().equalsIgnoreCase("score")){
					cso.setScore(n.getNodeValue());	
				}
				break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
		
	}
	
	/**
	 * Reads the text, scoreId and value attributes of a TEXT element; other names are ignored.
	 */
	private void  collectTextInfo(Node n, TextObject to){
	  	int type= n.getNodeType();
		switch (type) {
			case Node.ELEMENT_NODE:{
				break;
			}
			case Node.ATTRIBUTE_NODE:{
				if (n.getNodeName().equalsIgnoreCase("text")){
					to.setText(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("scoreId")){
					to.setScoreId(n.getNodeValue());
				}else if (n.getNodeName().equalsIgnoreCase("value")){
					to.setTextValue(n.getNodeValue());	
				}
				break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			case Node.TEXT_NODE:
			case Node.ENTITY_NODE:
	      case Node.COMMENT_NODE:
	      case Node.DOCUMENT_FRAGMENT_NODE:
	      case Node.DOCUMENT_NODE:
	      case Node.NOTATION_NODE:
	      case Node.DOCUMENT_TYPE_NODE:
	      case Node.PROCESSING_INSTRUCTION_NODE:
	      case Node.CDATA_SECTION_NODE:
	      		break;
	      default:
	      		System.out.print("Tree Info UNSUPPORTED NODE: "+ type);    	  
	    	  
		}
	
	}
	
	//withTextNodes == false only long term, pastMonth and subscores
	//withTextNodes == true return id for every possible diagnose
	public Vector getDiagnoseTextId(boolean withTextNodes){
		// Reads the tree built by getScoringInfo; the document itself is used only to size the
		// arrays by counting LONG_TERM, PAST_MONTH, SUBSCORE and TEXT tags. Example: 2 LONG_TERM,
		// 1 PAST_MONTH, 3 SUBSCORE and 1 TEXT give arrays of 7 with text nodes and 6 without.
		Vector textplusId = new Vector();
		NodeList mods = doc.getElementsByTagName("MODULE");
		int count=0;
		int lts = doc.getElementsByTagName("LONG_TERM").getLength();
		int pastMonths = doc.getElementsByTagName("PAST_MONTH").getLength();
		int subScores = doc.getElementsByTagName("SUBSCORE").getLength();
		int texts = doc.getElementsByTagName("TEXT").getLength();
		 
		int allScores = lts+pastMonths+subScores+texts;
		if (!withTextNodes)
			allScores = 	lts+pastMonths+subScores;
		// Both arrays share one length and index, so ids[k] is the score id for the path
		// diagnoseText[k].
		String[] diagnoseText = new String[allScores];
		String[] ids =  new String[allScores];
		String  odt1 =  null;
		for (int i=0; i!=score.nrOfModules();i++){
			ModuleObject mo = score.getModule(i);
			String odt= mo.getHeading();
			for (int j=0; j!=mo.nrOfSubModules();j++){
				SubModuleObject smo = mo.getSubModule(j);
				LongTermObject lto = smo.getLongTerm();
				if (lto != null){
					// Example: module heading A and submodule heading B give the path A/B for the
					// long term; a subscore C in one of its button groups then yields A/B/C at the
					// next index.
					odt1 = odt+"/"+smo.getHeading();
					diagnoseText[count] = odt1;
					ids[count]=	lto.getScoreId();
					count++;
					if (lto.hasButtonGroups()){
						// getSubText writes into the same arrays but cannot change the caller's
						// int count, so it returns the advanced count as a String. That string is
						// parsed here so writing continues after the appended subscores.
						Vector allSubScores = getSubText(lto,diagnoseText,ids,count, odt1);
						diagnoseText=(String[])allSubScores.elementAt(0);
						ids = (String[])allSubScores.elementAt(1);
						count = Integer.parseInt((String)allSubScores.elementAt(2));
					}
				}
				PastMonthObject pmo = smo.getPastMonth();
				if (pmo != null){
					// The past-month entry reuses the submodule path with a suffix, e.g. A/B (Past
					// Month), and its subscores nest under that string.
					odt1 = odt+"/"+smo.getHeading()+ " (Past Month)";
					diagnoseText[count] = odt1;
					ids[count]=	pmo.getScoreId();
					count++;
					
					if (pmo.hasButtonGroups()){
						Vector allSubScores = getSubText(pmo,diagnoseText,ids,count, odt1);
						diagnoseText=(String[])allSubScores.elementAt(0);
						ids = (String[])allSubScores.elementAt(1);
						count = Integer.parseInt((String)allSubScores.elementAt(2));
					}
				}
				TextObject txo = smo.getText();
				// Text entries are added only when requested, which matches the array size chosen
				// above.
				if (withTextNodes&& txo != null){
					odt1 = odt+"/"+smo.getHeading()+"/"+txo.getText();
					diagnoseText[count] = odt1;
					ids[count]=	txo.getScoreId();
					count++;
				}
			}
		}
		textplusId.add(diagnoseText);
		textplusId.add(ids);
		return textplusId;
	}
	
	// Recursively appends the subscores of all button groups; returns [texts, ids, new count as String]
	private Vector getSubText(TermObject to, String[] diagnoseText,String[] ids,int count, String text){
		Vector result = new Vector();
		for (int i=0; i!=to.getNrOfButtonGroups();i++){
			ButtonGroupObject bgo = to.getButtonGroup(i);
			for (int j=0; j!=bgo.getNrOfSubscores();j++){
				SubscoreObject sso = bgo.getSubScoreObject(j);
				// Each subscore path extends the caller's path. Its nested groups are handled
				// before the next sibling subscore, so a parent always precedes its descendants in
				// the arrays.
				String  text1 = text+"/"+sso.getText();
				diagnoseText[count]=text1;
				ids[count]=	sso.getScoreId();
				count++;
				if (sso.hasButtonGroups()){
					// Recursion depth equals the BUTTON_GROUP nesting depth that the collect
					// methods built.
					Vector allSubScores = getSubText(sso,diagnoseText,ids,count, text1);
					diagnoseText=(String[])allSubScores.elementAt(0);
					ids = (String[])allSubScores.elementAt(1);
					count = Integer.parseInt((String)allSubScores.elementAt(2));
				}
			}
		}
		result.add(diagnoseText);
		result.add(ids);
		String stringCount = String.valueOf(count);
		result.add(stringCount);
		return result;
	}
}
