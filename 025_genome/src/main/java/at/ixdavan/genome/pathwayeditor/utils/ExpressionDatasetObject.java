/*
 * Holds one expression dataset: genes keyed by name, and the ordered time points their values
 * belong to. allGenes keeps every added gene. filter rebuilds activeGenes and excludedGenes from
 * it using the enabled criteria of a FilterProperties. useGene draws only from activeGenes and
 * records each hit in usedGenes, which feeds getUsedGenes and getExportText. A parallel list of
 * selected time points starts with every added point; callers can replace it.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExpressionDatasetObject implements Serializable{
	
	private String datasetName,
				   datasetTitle,
				   datasetDescription,
				   owner;
	
	/**
	 * activeGenes matches allGenes until filter first runs. excludedGenes stays null until then,
	 * so getExcludedGenes returns null before the first filter call.
	 */
	private Hashtable allGenes,
					  activeGenes,
					  usedGenes,
					  excludedGenes;
					  
	/**
	 * A time point's index equals its position in timePoints when it is added.
	 */
	private Vector timePoints,
				   selectedTimePoints;
	
	private Log logger;
	
	public ExpressionDatasetObject () {
	    logger = LogFactory.getLog(getClass());
		timePoints = new Vector();
		selectedTimePoints = new Vector();
		allGenes = new Hashtable();
		activeGenes = new Hashtable();
		usedGenes = new Hashtable();
	}
	
	public void addGene( String name, GeneObject go) {
		
		// Quotes are stripped before the name becomes a key, so "\"ABC\"" is stored as ABC; a name
		// that is empty after stripping is ignored.
		String name2 = name.replaceAll("\"", "");
		
		if ( name2.equals("")) 
			return;

		// A null gene object makes Hashtable.put throw before either map changes, and the catch
		// swallows it, so nothing is added.
		try { 
			String geneName = name2;

			allGenes.put(geneName, go );
			activeGenes.put(geneName, go );
		} catch ( Exception ex ) {
			
		}
	}
	
	/**
	 * The label combines the current time in milliseconds and the cleaned description. The first
	 * point is highlighted, and each later point hides the one added just before it. Every new
	 * point is also selected.
	 */
	public void addTimePoint( String description, int timepoint ){
		
		// create new timepoint
		TimePoint tp = new TimePoint();
		tp.setTime( timepoint );
		tp.setIndex(timePoints.size());
		tp.setTimeLabel( "" + System.currentTimeMillis()+"_"+sanitizeName(description));
		tp.setDescription( sanitizeName(description) );
		
		// highlight the first timepoint, hide the previous one otherwise
		if (timePoints.size()==0) 
			tp.setHighlighted(true);
		else {
			((TimePoint) timePoints.get(timePoints.size()-1)).setVisible(false);
		}
		
		// add a timepoint
		timePoints.add(tp);
		
		// select all timepoints by default
		selectedTimePoints.add(tp);
	}

	/**
	 * A marker character among the first four characters moves the start past it. The first later
	 * marker cuts the text from that start up to just before the marker. For example
	 * "ab:cdef/gh" gives "cdef". Text with no marker is returned unchanged.
	 */
	private String sanitizeName(String description){
			
		char[] input_desc = description.toCharArray();
		String output_desc = description;
		int first_idx = 0;
		for ( int a=0;a<input_desc.length;a++ ) {

			if ( input_desc[a]==':' ||
				 input_desc[a]=='\"' ||
				 input_desc[a]=='/' || 
				 input_desc[a]=='*' ||
				 input_desc[a]=='?' ||
				 input_desc[a]=='<' ||
				 input_desc[a]=='>') {
				 
					// Markers at positions 0 to 3 only move the start. For example "\"abc\"" has
					// quotes at 0 and 4 and gives abc.
					if ( a<4 ) 
						first_idx = a+1;
					 else {
					 	output_desc = description.substring(first_idx, a);
					 	break;
					 }
			 }
		
		}
		return output_desc;
	}

	/**
	 * The time point vectors are emptied in place, so vectors already handed out by getTimePoints
	 * are emptied too. The gene maps are replaced instead, so maps obtained earlier keep their old
	 * content. excludedGenes is not touched.
	 */
	public void clear() {
        timePoints.removeAllElements();
        selectedTimePoints.removeAllElements();
		allGenes = new Hashtable();
		activeGenes = new Hashtable();
		usedGenes = new Hashtable();
	}
	
	public void clearUsedGenes() {
		usedGenes = new Hashtable();
	}
	
	public String getDatasetName(){ 
		return datasetName;	
	}
	
	public String getDatasetTitle(){
		return this.datasetTitle;	
	}
	
	public String getDatasetDescription(){
		return this.datasetDescription;
	}
	
	public int countTimePoints() {
		return getTimePoints().size();
	}
	
	public int getGeneCount() {
		return allGenes.size();
	}
	
	public GeneObject getGene(String name) {
		return (GeneObject)allGenes.get(name);
	}
	
	public String getOwner(){
		return this.owner;	
	}
	
	/**
	 * Returns a new table that maps each used gene's own name to itself. It is keyed by
	 * GeneObject.getName, not by the id passed to useGene.
	 */
	public Hashtable getUsedGenes() {
		Hashtable h = new Hashtable();
		
		Enumeration genes = usedGenes.elements();
		while (genes.hasMoreElements() ) {
			GeneObject go = (GeneObject)genes.nextElement();
			h.put(go.getName(),go.getName());
		}
		
		return h;
	}
	
	/**
	 * The owner text comes first, then one tab-separated line per used gene. The genes follow
	 * Hashtable enumeration order, which is unspecified. A null owner becomes the text "null".
	 */
	public String getExportText() {
		String line = getOwner();
		
		Enumeration genes = usedGenes.elements();
		while ( genes.hasMoreElements() ) {
			GeneObject g = (GeneObject)genes.nextElement();
			line += g.toLine();
		}
		
		return line;
	}
	
	public int getSelectedTimePointCount(){
		return selectedTimePoints.size();	
	}
	
	public int getTimePointCount(){
		return timePoints.size();	
	}
	
	/**
	 * Only genes that passed the last filter can be found. An excluded or unknown id returns null
	 * and is not recorded.
	 */
	public GeneObject useGene ( String id ) {
		GeneObject obj = (GeneObject)activeGenes.get(id);
		if ( obj!=null )
			usedGenes.put(id, obj );
		
		return obj;
	}
	
	public Hashtable getActiveGenes() {
		return activeGenes;
	}
	
	public TimePoint getSelectedTimePoint( int index ){
		return (TimePoint)selectedTimePoints.elementAt(index);	
	}
	
	public Vector getSelectedTimePoints(){
		return selectedTimePoints;	
	}
	
	/**
	 * Linear search over every time point; returns the first one whose description matches, or
	 * null.
	 */
	public TimePoint findTimePoint( String desc ){
		for ( int i=0; i< getTimePoints().size(); i++ ){
			TimePoint tp = (TimePoint) getTimePoints().get(i);
			if ( tp.getDescription().equals(desc)) 
				return tp;
		}
		return null;	
	}
	
	public String getTimePointLabel( int index ){
		return ( (TimePoint) timePoints.elementAt(index)).getTimeLabel();
	}

	public TimePoint getTimePoint( int index ) {
		return (TimePoint) timePoints.elementAt(index);
	}
	
	public Vector getTimePoints(){
		return timePoints;	
	}

	/**
	 * A gene is excluded when any enabled criterion fails, since && binds tighter than ||. With
	 * the count filter on and a minimum of 3, values 1, NaN, 2 give two valid values, so the gene
	 * is excluded. Returns a two-element vector: the kept keys, then the excluded keys, both as
	 * String arrays in key-set order.
	 */
	public Vector filter( FilterProperties filter) {
	    	    
		Vector l = new Vector();
		activeGenes = new Hashtable();
		excludedGenes = new Hashtable();
		Vector keys = new Vector(allGenes.keySet());
			
		Hashtable filteredGenes = new Hashtable();
		
		for ( int i=0;i< keys.size();i++ ) {
			GeneObject go = (GeneObject)allGenes.get(keys.get(i));
			
			if(filter.isCountFilter() && !go.hasMinValidValues( filter.getMinValidCount() ) 
					|| filter.isStdDevFilter() && !go.hasStdDevAbove( filter.getStdDevThreshold() ) 
					|| filter.isRangeFilter() && !go.countInRange( filter.getMinRangeCount(), filter.getRangeUpper(), filter.getRangeLower(), filter.isRangeInverted()))
				excludedGenes.put(keys.get(i), go );
			else
				filteredGenes.put(keys.get(i), go);
		}

		Vector vAllKeys = new Vector( filteredGenes.keySet() );

		Vector vAllKeysAndNull = new Vector();
		// With no criterion enabled every gene already passed the loop, so both branches build the
		// same set.
		if ( !filter.isCountFilter() && !filter.isStdDevFilter() && !filter.isRangeFilter() ) {
			for ( int i = 0; i<keys.size(); i++ ) {
				vAllKeysAndNull.add( keys.get(i));
				activeGenes.put(keys.get(i), allGenes.get(keys.get(i)));
			}
		} else {
			for ( int i = 0; i<vAllKeys.size(); i++ ) {
				vAllKeysAndNull.add(vAllKeys.get(i));
				activeGenes.put(vAllKeys.get(i), filteredGenes.get(vAllKeys.get(i)));
			}
		}

		Vector vUnused = new Vector(excludedGenes.keySet());
		Vector vUnusedAndNull = new Vector();
		for ( int i = 0; i<vUnused.size(); i++ ) vUnusedAndNull.add(vUnused.get(i));

		// The casts hold because addGene only stores String keys.
		String[] sKeysAndNull = new String[vAllKeysAndNull.size()];
		for ( int i = 0; i<vAllKeysAndNull.size(); i++ )sKeysAndNull[i]= (String) vAllKeysAndNull.get(i);
		
		String[] sUnusedAndNull = new String[ vUnusedAndNull.size()];
		for ( int i = 0; i<vUnusedAndNull.size(); i++ )sUnusedAndNull[i] = (String) vUnusedAndNull.get(i);

		l.add(sKeysAndNull);
		l.add(sUnusedAndNull);
		
		return l;
	}
	
	public Hashtable getExcludedGenes() {
		return excludedGenes;
	}
	
	public void setDatasetName(String name){
		this.datasetName = name;	
	}
	
	public void setDatasetTitle(String title){
		this.datasetTitle = title;	
	}
	
	public void setDatasetDescription(String description){
		this.datasetDescription = description;	
	}
	
	public void setOwner(String owner){
		this.owner = owner;	
	}
	
	/**
	 * Stores the given vector itself; applySelection passes a freshly built one.
	 */
	public void setSelectedTimePoints(Vector points){
		this.selectedTimePoints = points;	
	}
}
