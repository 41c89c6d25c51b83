/*
 * Decides whether a GFF entry passes based on its group attributes. Each FilterEntry names a key
 * and an expected value, and a criterion matches only when the entry's value for that key equals
 * the expected value exactly. The stringency chosen at construction turns the match and mismatch
 * counts into accept or reject. Rejected entries are handed to traceFilteredSequence before false
 * is returned. Every constructor chains to the five-argument one, which copies the criteria list.
 */
package at.ixdavan.genome.biojava.ann.gff.filter;

import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.io.FilteringParsedEntryOutputStream.FILTER_STRINGENCY;
import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;
import at.ixdavan.genome.biojava.io.filter.AbstractParsedEntryFilter;
import at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 
 *  Filters a sequences based on it group (meta) data:
 *  key/value pairs.
 *
 */
public class GroupAttributeFilter<T extends GFFEntry> extends AbstractParsedEntryFilter<T> implements ParsedEntryFilterInterface<T> {

   /**
    * Copy of the criteria; null means no criteria, and then every non-null entry is accepted.
    */
   private ArrayList<FilterEntry> attribut_list_ = null;

   private FILTER_STRINGENCY stringency_ = FILTER_STRINGENCY.ENFORCE_ATLEAST_ONE;

   /**
    * @param attribut_list
    * @throws IOException
    */
   public GroupAttributeFilter(ArrayList<FilterEntry> attribut_list) throws IOException {
      this(attribut_list, FILTER_STRINGENCY.ENFORCE_ATLEAST_ONE, null, null,
            false);
   }

   /**
    * @param attribut_list
    * @param stringency
    * @throws IOException
    */
   public GroupAttributeFilter(ArrayList<FilterEntry> attribut_list, FILTER_STRINGENCY stringency) throws IOException {
      this(attribut_list, stringency, null, null, false);
   }
   
   /**
    * @param attribut_list
    * @param filter_output_stream
    * @param trace_filtering
    * @param stringency
    * @throws IOException
    */
   public GroupAttributeFilter(ArrayList<FilterEntry> attribut_list, ParsedEntryOutputStream<T> filter_output_stream, boolean trace_filtering, FILTER_STRINGENCY stringency) throws IOException {
      this(attribut_list, stringency, filter_output_stream, null, trace_filtering);
   }

   /**
    * @param attribut_list
    * @param stringency
    * @param filter_output_stream
    * @param outputStreamLog
    * @param trace_filtering
    * @throws IOException
    */
   public GroupAttributeFilter(ArrayList<FilterEntry> attribut_list, FILTER_STRINGENCY stringency,
         ParsedEntryOutputStream<T> filter_output_stream, FileOutputStream outputStreamLog, boolean trace_filtering) throws IOException {

      super(filter_output_stream, outputStreamLog, trace_filtering);
     
      stringency_ = stringency;
      // The list is copied into a new ArrayList, so later adds or removals on the caller's list do
      // not change this filter.
      if (attribut_list != null) {
         attribut_list_ = new ArrayList<FilterEntry>();
         attribut_list_.addAll(attribut_list);
      }
   }

   @Override
   public boolean acceptImpl(T sequence) {

      if (sequence == null)
         return false;

      // No definition of criterias == accept sequence
      if (attribut_list_ == null)
         return true;
      
      TreeMap<String, String> seq_attribute_list = sequence.getAllGroupAttributes();
      
      int positive_filter_counter = 0;
      int negative_filter_counter = 0;
      
      for (FilterEntry filter_entry : attribut_list_) {
         
         // A key the entry lacks yields null and counts as a mismatch.
         String seq_value = seq_attribute_list.get(filter_entry.getKey());
         
         boolean filter_result = false;
         
         if (seq_value != null) {
            filter_result = seq_value.equals(filter_entry.getValue());
         }
         
         if (filter_result)
            positive_filter_counter++;
         else 
            negative_filter_counter++;
         
         // Checked after every criterion so a decision can be returned early. Example with
         // criteria [(a,1),(b,2)] and an entry holding only a=1: ATLEAST_ONE accepts at the first
         // criterion and NONE rejects there. ALL rejects at the second, and ONLY_ONE reaches the
         // end with one match and accepts.
         switch (stringency_) {
            case ENFORCE_ATLEAST_ONE: { 
               if (positive_filter_counter >= 1)
                  return true;
               break;
            }
            case ENFORCE_NONE: { 
               if (positive_filter_counter > 0) {
                  traceFilteredSequence(sequence);
                  return false;
               }
               break;
            }
            case ENFORCE_ALL: { 
               if (!filter_result) {
                  traceFilteredSequence(sequence);
                  return false;
               }
               break;
            }
            case ENFORCE_ONLY_ONE: { 
               if (positive_filter_counter > 1) {
                  traceFilteredSequence(sequence);
                  return false;
               }
               break;
            }
            default:
               break;
         }
      }
      
      // Reached only when no early return fired. With an empty but non-null criteria list the loop
      // never runs, so NONE and ALL accept (0 equals size 0) while ATLEAST_ONE and ONLY_ONE
      // reject.
      if (FILTER_STRINGENCY.ENFORCE_NONE == stringency_) {
         if (negative_filter_counter == attribut_list_.size())
            return true;
      }
      
      if (FILTER_STRINGENCY.ENFORCE_ALL == stringency_) {
         if (positive_filter_counter == attribut_list_.size())
            return true;
      }

      if (FILTER_STRINGENCY.ENFORCE_ONLY_ONE == stringency_) {
         if (positive_filter_counter == 1)
            return true;
      }      
      
      // Any case not accepted above ends here, including ATLEAST_ONE with no match at all.
      traceFilteredSequence(sequence);
      return false;
   }

}
