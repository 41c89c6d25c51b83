package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends
 * {@link at.ixdavan.genome.biojava.io.ParsedEntryOutputStream ParsedEntryOutputStream}
 * with customizable filters. You can define your own stringency by testing each
 * filter after calling accept.
 * <p>
 * Please note: This filter does not know if our filter instance realizes
 * stateless filters (which do not hold accept status of last entries) or not.
 *
 * @see at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface
 *
 */
public class FilteringParsedEntryOutputStream<T extends ParsedEntry> extends
        ParsedEntryOutputStream<T> {

    /**
     * Enumeration of all supported "stringencies" for multiple filter
     * applications. The values express the logical operations for multiple
     * filter results. Those comprise logical AND, logical OR and logical XOR.
     */
    public static enum FILTER_STRINGENCY {
        /**
         * Filter has to accept {@link ParsedEntry} sequence for all
         * registered filters.<br>
         * This behaviour is the default and realizes the logical 'AND'.
         */
        ENFORCE_ALL,
        /**
         * Filter must accept at least one string with any registered filter to
         * write this data set to the registered
         * {@link ParsedEntryOutputStream}.
         */
        ENFORCE_ATLEAST_ONE,
        /**
         * Filter must accept the given sequence with exactly one filter to
         * write it to the output file.
         */
        ENFORCE_ONLY_ONE,
        /**
         * Each registered filter will prevent the accepted sequence from being
         * written.
         */
        ENFORCE_NONE;
    }

    /** Notifies the stream of the actual enforced "stringency" */
    private FILTER_STRINGENCY stringency_ = FILTER_STRINGENCY.ENFORCE_ALL;

    /** Contains all registered filters. Can be set via constructor. */
    private ArrayList<ParsedEntryFilterInterface<T>> filter_list_
    = new ArrayList<ParsedEntryFilterInterface<T>>();

    /** Contains results of last filter application */
    private ArrayList<Boolean> filter_status_ = new ArrayList<Boolean>();

    /**
     * Creates a FilteringParsedEntryOutputStream with a naive delegate.
     *
     * @param output_stream The <code>ParsedEntryOutputStream</code> instance to
     *        be used by the decorating <code>FilteringParsedEntryOutputStream</code>.
     */
    public FilteringParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream) {
        super(output_stream);
    }

    /**
     * Creates a FilteringParsedEntryOutputStream.
     *
     * @param output_stream The <code>ParsedEntryOutputStream</code> instance to
     *        be used by the decorating <code>FilteringParsedEntryOutputStream</code>.
     * @param filters Filters to be applied to each sequence written to the stream.
     */
    public FilteringParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream,
    List<ParsedEntryFilterInterface<T>> filters) {
        super(output_stream);
        if (null != filters) {
            // Each status slot starts as FALSE, one for each filter, so the indexes in write()
            // line up.
            this.filter_list_.addAll(filters);
            for (int i = 0; i < filters.size(); i++) {
                this.filter_status_.add(Boolean.FALSE);
            }
        }
    }

    /**
     * Creates a FilteringParsedEntryOutputStream instance with single filter
     * <code>filter</code> which will be used as enforcement strategy ENFORCE_ALL.
     *
     * @param output_stream The <code>ParsedEntryOutputStream</code> instance to
     *        be used by the decorating <code>FilteringParsedEntryOutputStream</code>.
     * @param filter Gene sequences written to the stream must be accepted by this
     *        filter to be written.
     *
     */
    public FilteringParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream,
    ParsedEntryFilterInterface<T> filter) {
        super(output_stream);
        if (null != filter) {
            this.filter_list_.add(filter);
            this.filter_status_.add(Boolean.FALSE);
        }
    }

    /**
     * Creates a FilteringParsedEntryOutputStream instance with single filter
     * <code>filter</code> which will be used as enforcement strategy <code>stringency</code>.
     *
     * @param output_stream The <code>ParsedEntryOutputStream</code> instance to
     *        be used by the decorating <code>FilteringParsedEntryOutputStream</code>.
     * @param filter Gene sequences written to the stream must be accepted by this
     *        filter to be written.
     * @param stringency The <code>stringency</code> to be used enforced for
     *        validating the accept statuses of all filters.
     *
     */
    public FilteringParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream,
    ParsedEntryFilterInterface<T> filter,
    FILTER_STRINGENCY stringency) {
        super(output_stream);
        if (null != filter) {
            this.filter_list_.add(filter);
            this.filter_status_.add(Boolean.FALSE);
        }
        // A null stringency makes write() throw once any filter is registered.
        this.stringency_ = stringency;
    }

    /**
     * Creates a FilteringParsedEntryOutputStream
     * @param output_stream The <code>ParsedEntryOutputStream</code> instance to
     *        be used by the decorating <code>FilteringParsedEntryOutputStream</code>.
     * @param filters Filters to be applied to each sequence written to the stream.
     * @param stringency The <code>stringency</code> to be used enforced for
     *        validating the accept statuses of all filters.
     *
     */
    public FilteringParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream,
    List<ParsedEntryFilterInterface<T>> filters,
    FILTER_STRINGENCY stringency) {
        super(output_stream);
        if (null != filters) {
            this.filter_list_.addAll(filters);
            for(int i=0; i<filters.size(); i++) {
                this.filter_status_.add(Boolean.FALSE);
            }
        }
        this.stringency_ = stringency;
    }

    /**
     * Writes a new entry to the stream if the registered filters accept it
     * under the current stringency.
     *
     * @param sequence The sequence to be written
     * @return <code>true</code> if the register
     *         <code>ParsedEntryOutputStream</code> has also successfully
     *         appended the sequence and <code>false</code> if the
     *         entry was denied by the filter.
     */
    @Override
    public boolean write(T sequence) throws IOException {
        if(null != sequence) {
            // With no filters every non-null entry is written, whatever the stringency.
            if (null != this.filter_list_ && this.filter_list_.size() > 0) {
                int filter_position = 0;
                int counter = 0;
                boolean do_write = false;

                // reset the status of the previous filter application
                if (null != this.filter_status_ && this.filter_status_.size() > 0) {
                    for (int i = 0; i < this.filter_status_.size(); i++) {
                        this.filter_status_.set(i, Boolean.FALSE);
                    }
                }

                // The loop stops early once ENFORCE_ATLEAST_ONE gets an acceptance; the remaining
                // filters are not called for that entry.
                for(Iterator<ParsedEntryFilterInterface<T>> iterator
                    = this.filter_list_.iterator();
                    ( iterator.hasNext() && !do_write );
                ) {

                    boolean filter_result
                    = (iterator.next()).accept(sequence);

                    // flag acceptance status for the current filter
                    this.filter_status_.set(filter_position++, new Boolean(filter_result));

                    // ensure stringency here
                    if(this.stringency_.equals(FILTER_STRINGENCY.ENFORCE_ALL)) {
                            // need to accept sequences from all filters
                            // first fail test returns false

                            if( false == filter_result ) {
                                // Under ENFORCE_ALL the first rejection ends the check, so later
                                // filters are never asked.
                                return false;
                            }
                    } else if(this.stringency_.equals(FILTER_STRINGENCY.ENFORCE_ATLEAST_ONE)) {
                        // test each filter but stop further inspection once one filter has granted writing
                        if (true == filter_result) {
                            do_write = true;
                        }

                    } else if(this.stringency_.equals(FILTER_STRINGENCY.ENFORCE_ONLY_ONE)) {
                        // opposite to ENFORCE_ATLEAST_ONE - we need to enforce that
                        // there was just ONE filter that granted writing access.

                        // check counter.
                        if(true == filter_result
                            && counter > 0) {
                            return false;
                        }

                    } else if(this.stringency_.equals(FILTER_STRINGENCY.ENFORCE_NONE)) {
                        // one positive test result is enough to reject the sequence
                        if(true == filter_result) {
                            return false;
                        }
                    }

                    // count accepting filters
                    if(filter_result) {
                        counter ++;
                    }
                }
                // finalize decision

                // all were positive
                if(counter == this.filter_list_.size() && FILTER_STRINGENCY.ENFORCE_ALL.equals(this.stringency_)) {
                    do_write = true;
                }

                // ENFORCE_ONLY_ONE: exactly one filter was positive
                if(counter == 1 && FILTER_STRINGENCY.ENFORCE_ONLY_ONE.equals(this.stringency_)) {
                    do_write = true;
                }

                // ENFORCE_NONE: filters had no positive result
                if(!do_write
                    && FILTER_STRINGENCY.ENFORCE_NONE.equals(this.stringency_)
                    && counter == 0) {
                    do_write = true;
                }

                if(true == do_write) {
                    // finally write the sequence when allowed
                    return super.write(sequence);
                }
                // we don't have more steps to do here
            } else {
                 return super.write(sequence);

            }
        }
        // Also reached for a null entry and for rejections under ENFORCE_ATLEAST_ONE or
        // ENFORCE_ONLY_ONE.
        return false;
    }


    /**
     * Adds a <code>ParsedEntryFilterInterface<T></code> instance to the filter
     * chain.
     * @param filter
     */
    public void addFilter (final ParsedEntryFilterInterface<T> filter) {
        if (null != filter) {
            this.filter_list_.add(filter);
            this.filter_status_.add(Boolean.FALSE);
        }
    }

    /** Removes all filters from the list of {@link ParsedEntryFilterInterface}s */
    public void clearFilters () {
        // Only the filters are cleared; the status list keeps its old length. Filters added later
        // get their status slots after the old ones.
        this.filter_list_.clear();
    }

    /**
     * Returns enforced stringency of this <code>Stream</code>.
     * @return <code>FILTER_STRINGENCY</code> enumeration which is of value
     *        <code>ENFORCE_ALL</code> when filters are applied with
     *        logical 'AND'.
     */
    public FILTER_STRINGENCY getStringency () {
        return this.stringency_;
    }

    /**
     * Sets stringency for this filtering <code>ParsedEntryOutputStream</code>
     * instance.
     * @param stringency <code>FILTER_STRINGENCY</code> enumeration which is
     *        of value <code>ENFORCE_ALL</code> when filters are applied with
     *        logical 'AND'.
     */
    public void setStringency (final FILTER_STRINGENCY stringency) {
        this.stringency_ = stringency;
    }

    /**
     * Closes all filter instances and then the underlying stream.
     *
     * @throws java.io.IOException Thrown when one of the filters is unable to
     *                             close or underlying stream is unclosable
     */
    @Override
    public void close() throws IOException {
        if (null != this.filter_list_ && this.filter_list_.size() > 0) {
            for (final ParsedEntryFilterInterface<T> filter : this.filter_list_) {
                // Filters are closed before the delegate stream. If one filter throws, the later
                // filters and the stream are not closed.
                filter.close();
            }

        }
        super.close ();
    }

    /**
     * Returns the latest filter status which is returned by filter when
     * calling {@link ParsedEntryFilterInterface#accept accept}.<br>
     * <b>Attention</b>: The result of this getter are undefined before the stream has been written to!
     *
     * @return Current filter status in this stream. If the last call of
     *         {@link #write(ParsedEntry)} returned false you can use this
     *         returned status to determine which filters have and which have not
     *         accepted the gene sequence.<br>
     *         The ArrayList is <b>never null</b>.
     */
    public ArrayList<Boolean> getCurrentFilterStatus () {
        // This returns the live list; write() changes it in place on the next call.
        return this.filter_status_;
    }

}
