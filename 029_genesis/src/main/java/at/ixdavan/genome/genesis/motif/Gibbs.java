/*
 * Searches for short recurring motifs in the sequences that a SequenceSet builds from an
 * expression matrix, using Gibbs sampling with one FragmentedModel per motif type. The constructor
 * checks the inputs, seeds random sites and defaults, then calls RunGibbs, which starts a
 * low-priority thread. In each run on that thread, InitGibbs rebuilds sites and models. Each cycle
 * then takes every site out of its model, scores the free positions with GetFreqProb, lets the
 * sites object pick a new start and adds it back, keeping the best-scoring sites. After the runs,
 * InitMAPGibbs rebuilds models from the final sites for the report and for genesis.setMotifHits;
 * the worker mutates sites, models, positions, cycle and currentRun as shared state.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.LogWindow;

import java.text.DecimalFormat;
import java.util.Random;

import javax.swing.JOptionPane;

public class Gibbs 
{
    /**
     * Upper bound on motifLengths.length; when it is exceeded, only an error dialog is shown.
     */
    private int maxElementTypes = 100;
	
    // Sequence set
    private SequenceSet sequenceSet;
    /**
     * One site length per motif type; the constructor expects each to lie in 2..120.
     */
    private int[] motifLengths;
    /**
     * Expected number of sites per type, used only on the branches where priors is non-null.
     */
    private int[] expectedCounts;
    private ExpressionMatrix expressionMatrix;
    private LogWindow logWindow;

    private Genesis genesis;
    private Random random;

    /**
     * Both stay -1 until SaveBestGibbs and SaveFinalGibbs record the cycle and run of the kept
     * sites.
     */
    private int bestIteration = -1;
    private int bestRun = -1;
    private int currentRun;
    private int cycle;
    private DecimalFormat format;

    // Motif model
    private Alphabet alphabet;

    // Gibbs defaults
    private int seed = 18364592;

    /* Site structure holding the sites of all pattern types */
    private SequenceSite sites;
    private int numTypes;
  
    // Site positions of the current sequence and type
    private int[] positions;
  
    private SequenceSite bestSites;
    private SequenceSite finalSites;

    // An array of markov models or Position Specific Scoring Matrices (PSSMs) - one for
    // each pattern type
    private FragmentedModel[] models;

    /**
     * Multiplied by the number of sites (or the expected count) to give the pseudocount passed to
     * each FragmentedModel, e.g. 20 sites * 0.1 = 2.
     */
    private double pseudoFactor;
    private double priorRate;
    private int maxRuns;
    private int iterations;
    private int reportInterval;
    private boolean debug;
    private boolean verbose;
    private boolean logIpp;
    private boolean writeSites;
    private boolean writeMtfDbs;
    /**
     * Number of consecutive non-improving cycles tolerated before a run stops.
     */
    private int patience;
  
    // other
    private double[] postProbs;
    private double[] savedProbs;
    private double[] priorTerms;
    private BetaPrior[] priors;
    private double priorWeight;

	/**
	 * Validation here only shows dialogs; construction carries on with out-of-range values. The
	 * last step calls RunGibbs, so creating the object starts sampling at once.
	 */
	public Gibbs(Genesis parentFrame, 
			     ExpressionMatrix expMatrix,
			     int[] motifLength, 
			     int[] expectedNumberOfElements) 
	{
		expressionMatrix        = expMatrix;
		this.motifLengths 		= motifLength;
		this.genesis            = parentFrame;
		this.expectedCounts     = expectedNumberOfElements;

		this.numTypes = this.motifLengths.length;
		if ( this.numTypes > this.maxElementTypes )
		{
			JOptionPane.showMessageDialog(this.genesis, 
					"Too many element types",
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}
		this.alphabet = new Alphabet("ACGT", null);

		for ( int i=0; i < this.numTypes; i++ )
		{
			if ( (this.motifLengths[i] < 2) || (this.motifLengths[i] > 120) )
			{
				JOptionPane.showMessageDialog(this.genesis,
						"Element length out of range",
						"Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		// The field starts at exactly this value, so this branch runs: an unseeded Random is used
		// and the seed reported at the end is -1.
		if ( this.seed == 18364592 )
		{
			this.random = new Random();
			this.seed = -1;
		}
		else
		{
			this.random = new Random(this.seed);
		}
		this.sequenceSet = new SequenceSet(this.expressionMatrix, this.alphabet);

		// Sequence set is initially unannotated 
		this.sites = new SequenceSite(this.expressionMatrix, 
									  this.numTypes,
				 					  this.motifLengths, 
				 					  this.sequenceSet);

		for ( int i=0; i < this.numTypes; i++ )
		{
			for ( int j=0; j < this.sequenceSet.nent; j++ )
			{
				// Places one random site of type i in sequence j. A return of -1 is only printed
				// and the loops continue.
				if ( this.sites.AddRandomSite(i, j) == -1 )
				{
					System.out.println("too many sites; try a smaller number");
				}
			}
		}
		
		this.format = new DecimalFormat();
		this.format.setMaximumFractionDigits(2);
		this.format.setMinimumFractionDigits(2);
		this.format.setGroupingSize(0);

		this.bestSites = null; this.finalSites = null;
		this.maxRuns = 50;
		this.iterations = 500;
		this.reportInterval = 1;
		this.pseudoFactor = 0.1;
		this.priorRate = 0.05;
		this.debug = false;
		this.priorWeight = 0.8;
		this.logIpp = false;
		this.verbose = false;
		this.writeSites = false;
		this.writeMtfDbs = false;

		// other init
		this.models = null;
		this.postProbs = null;
		this.savedProbs = null;
		this.priorTerms = null;
		this.priors = null;
		this.patience = 10;

		// Shared buffer that PosTSites fills with a sequence's site starts, sized to the longest
		// sequence.
		this.positions = new int[this.sequenceSet.max_leng];

		RunGibbs();
	}

    /**
     * Called at the start of every run, so each run begins from freshly randomised sites and newly
     * built models. It writes to logWindow, which exists only once the worker thread has created
     * it.
     */
    public void InitGibbs()
    {
	    int t, n, N = this.sequenceSet.nent;
	    
	    this.logWindow.AppendText("Initializing Gibbs datastructures");

  		/* Reset the Beta Priors (if they exist) and set the number of possible positions */
  		if ( this.priors != null )
  		{	
  			for ( t=0; t < this.numTypes; t++ )
  			{
  				this.priors[t].ClearBPrior();

  				double T = 0;

  				for ( n=0; n < N; n++ )
  				{
  					// Number of possible start positions for a site of this type, e.g. a
  					// 100-letter sequence and length 8 give 93; shorter sequences add nothing to
  					// T.
  					int w = ((Sequence) this.sequenceSet.entity.get(n)).n - this.sites.len_elem[t] + 1;

  					if ( w > 0 )
  					{
  						T += w;
  					}
  				}

  				this.priors[t].SetBPriorN(T);
  			} // for ( t=0; t < this.numTypes; t++ )
  		} // if ( this.priors != null )
  		
  		if ( this.priors != null )
  		{
  			this.sites = new SequenceSite(this.expressionMatrix, 
  					                      this.numTypes,
  					                      this.motifLengths, 
                                          this.sequenceSet);
  			
  			for ( t=0; t < this.numTypes; t++ )
  			{
  				// With priors, NRandomSites tries to place the expected number of sites, with 500
  				// as its last argument; a failure is only printed.
  				if ( !this.sites.NRandomSites(t, this.expectedCounts[t], 500) )
  				{
  					System.out.println (new StringBuffer().append(this.expectedCounts[t]).append("expected").toString());
  				}
  			}
  		}
  		else
  		{
  			this.sites = new SequenceSite(this.expressionMatrix, 
  					                      this.numTypes,
  					                      this.motifLengths, 
                                          this.sequenceSet);
  			
  			for ( int i=0; i < this.numTypes; i++ )
  			{
  				for ( int j=0; j < this.sequenceSet.nent; j++ )
  				{
  					if ( this.sites.AddRandomSite(i, j) == -1 )
  					{
  						System.out.println("too many sites; try a smaller number");
  					}
  				}
  			}
  		}

  		/*  Clear the fragmented Models */
  		if ( this.models != null )
  		{
  			for ( t=0; t < this.numTypes; t++ )
  			{
  				if ( this.models[t] != null ) this.models[t] = null;
  			}
  		}
  		else
  		{
  			this.models = new FragmentedModel[this.numTypes];
  		}

  		/* Create initial Models */
  		double npseudo;
		for ( t = 0; t < this.numTypes; t++ )
		{ 
			if ( this.priors == null )
			{
				npseudo = 0;	
				// Without priors, the pseudocount comes from the actual number of sites of type t
				// summed over all sequences.
				for ( n=0; n < this.sequenceSet.nent; n++ ) npseudo += this.sites.nsites[t].values[n];

				npseudo*= this.pseudoFactor;
			}
			else
			{
				npseudo = this.expectedCounts[t];
				npseudo*= this.pseudoFactor;
			}
	
			this.models[t] = new FragmentedModel(null, this.sites.len_elem[t], npseudo, 
                                                 this.sequenceSet.counts, this.alphabet);
	
			for ( n = 0; n < N; n++ )
			{	    
				// Site starts are 1-based, hence the -1 before they are fed to the model.
				this.sites.PosTSites(t, n, this.positions);
				for ( int k=0; k < this.sites.nsites[t].values[n]; k++ )
				{
					this.models[t].Add2FModel(((Sequence) this.sequenceSet.entity.get(n)).S, 
							                  this.positions[k]-1);
					if ( this.priors != null )
					{
						this.priors[t].calc = true;
						this.priors[t].success++;
					}
				}	//  end for (k = 0; ...
			}	//  end for (n = 0; ...
			if ( this.priors != null ) this.postProbs[t] = this.priors[t].PostProbBPrior(); 
		}
    }

	/**
	 * Runs the sampling asynchronously so that the Swing thread is free to process its commands
	 */
	public void RunGibbs() 
	{ 
        Thread runner = new Thread()
        {   
    		public void run() 
    	    {
    			// The log window is created on this thread before InitGibbs first writes to it.
    			Gibbs.this.logWindow = new LogWindow("Gibbs sampling", 60, 45);
    			
    			int i, k, n, number, s, t, end, N = Gibbs.this.sequenceSet.nent;
    			int hpsz = 100;
    			FragmentedModel[] FinalModel = null;
    			OrderType R = null;
    			// Slot 0 holds the current cycle's values, slot 1 the best cycle of this run and
    			// slot 2 the best run overall; the slots are promoted by swapping array
    			// references, not by copying.
    			doublearray[] Like = new doublearray[3];
    			doublearray[] MissInfo = new doublearray[3];
    			char[] str = new char[50];
    			String Text = "";
    			int[] typ_order = null;
    			double[] dTemp;

    			Gibbs.this.logWindow.AppendText(new StringBuffer("Number of iterations = ").append(Long.toString(Gibbs.this.iterations)).toString());

    			// Collects the negated total log-likelihood ratio of every cycle, with room for
    			// 100 entries.
    			MinMaxHeap H = new MinMaxHeap(hpsz, 3);

    			double L0, oldbest, best, TotLike, ipp, key, totipp; 
    			// Background log-likelihood, subtracted from each type's model log-likelihood to
    			// form a ratio.
    			L0 = Gibbs.this.sequenceSet.LogL0SeqSet(); 

    			for (t=0; t<=2; ++t)
    			{
    				Like[t] = Gibbs.this.new doublearray(Gibbs.this.numTypes);
    				MissInfo[t] = Gibbs.this.new doublearray(Gibbs.this.numTypes); 
    			}
    			int[] df = new int[Gibbs.this.numTypes]; 
    			oldbest = 0.0; best = -1.0; int nipp=0;
    			boolean flag = true;

    			// Runs continue until maxRuns is reached or a run ends with best exactly equal to
    			// oldbest. Trace: oldbest 0 and best -1 let run 0 start; if no cycle of run 0
    			// beats 0, best stays 0, equals oldbest and the loop stops.
    			for(Gibbs.this.currentRun=0; (Gibbs.this.currentRun<Gibbs.this.maxRuns) && (oldbest != best); ++Gibbs.this.currentRun)
    			{
    				Gibbs.this.logWindow.AppendText(new StringBuffer("-- ").append(Gibbs.this.currentRun+1).append(" ------------------------------------------").toString()); 	
    				if(oldbest < best)
    				{
    					oldbest = best; 
    				}
    				// best restarts at 0, so a cycle is saved only if its total ratio is positive.
    				best = 0;
    				Gibbs.this.InitGibbs();
    				if ( Gibbs.this.currentRun == 0 )
    				{
    					int npos = 0;
    					for (t=0; t<Gibbs.this.numTypes; ++t)
    					{
    						// Degrees of freedom per type, e.g. length 8 with a 4-letter alphabet
    						// gives 8*4-1 = 31.
    						df[t] = Gibbs.this.sites.len_elem[t] * Gibbs.this.alphabet.n - 1;
    						k = Gibbs.this.sites.nsites[t].values[0];
    						npos += k;
    						for (n=1; n<N; ++n)
    						{
    							// flag is cleared when any sequence has a different number of
    							// type-t sites than sequence 0.
    							if(k != Gibbs.this.sites.nsites[t].values[n])
    							{
    								flag = false; 
    							}
    						}
    					}
    				} 
    				R = null; number=0;
    				// Cycles run from 0 through iterations inclusive, i.e. 501 passes with the
    				// default 500.
    				for(Gibbs.this.cycle=0; (Gibbs.this.cycle<=Gibbs.this.iterations); ++Gibbs.this.cycle)
    				{
    					if(Gibbs.this.cycle > 0 && Gibbs.this.cycle % Gibbs.this.reportInterval == 0)
    					{
    						for(t=0; t<Gibbs.this.sites.ntyp; ++t)
    						{
    							if (Gibbs.this.debug)
    							{
    								System.out.println(new StringBuffer(" motif ").append(t).append("A").append(" cycle ").append(Gibbs.this.cycle).append("\n").toString()); 
    							}
									if (Gibbs.this.models[t].ncols == Gibbs.this.models[t].length)
									{
										Gibbs.this.logWindow.AppendText(new StringBuffer(" motif ").append(String.valueOf((char)('A'+t))).append(" cycle ").append(Long.toString(Gibbs.this.cycle)).toString()); 
									}
    						}
    					}

    						for (n=0; n<N; ++n)
    						{
    							for(t=0; t<Gibbs.this.sites.ntyp; ++t)
    							{
    								// The start list is taken before the inner loop, so k walks
    								// over the sites as they were before this sequence was
    								// resampled.
    								Gibbs.this.positions = Gibbs.this.sites.PosTSites(t,n,Gibbs.this.positions);
    								end = Gibbs.this.sites.nsites[t].values[n];
    								for(k = 0; k < end; ++k)
    								{
    									s = Gibbs.this.positions[k] - 1; 
    									// The site is vacated and removed from the model first, so
    									// GetFreqProb scores positions without that site's own
    									// letters biasing the model.
    									Gibbs.this.sites.VacateSite(t, n, s);
    									Gibbs.this.models[t].RmFModel(((Sequence) Gibbs.this.sequenceSet.entity.get(n)).S, s);
    									Gibbs.this.GetFreqProb(t, n, Gibbs.this.models[t], R);
    									s = Gibbs.this.sites.ChooseSite(t, n);
    									Gibbs.this.models[t].Add2FModel(((Sequence) Gibbs.this.sequenceSet.entity.get(n)).S, s);
    								}
    							}
    						}
    					/* check for convergence */
    						totipp = TotLike = 0.0;

    						for (t=0; t < Gibbs.this.numTypes; ++t)
    						{
    							MissInfo[0].values[t] = Gibbs.this.sites.MissInfoSites(t);
    							Like[0].values[t] = Gibbs.this.models[t].LogLikeFModel();
    							TotLike += Like[0].values[t] - L0;
    							// Information per parameter, e.g. Like 120, missing info 5, L0 100
    							// and df 31 give 15/31 ≈ 0.48.
    							ipp = (Like[0].values[t] - MissInfo[0].values[t] - L0)/df[t];
    							totipp += ipp;
    						}

    						if (Gibbs.this.logIpp)
    						{
    							Gibbs.this.logWindow.AppendText(Double.toString(totipp)); 
    							nipp++; 
    						}
    						key = -TotLike;
    						H.InsertMheap(key);

    						// An improvement resets the patience counter, copies the sites and
    						// swaps slot 0 into slot 1; the old best arrays become slot 0 and are
    						// overwritten next cycle.
    						if(TotLike > best)
    						{
    							number = 0; best = TotLike;
    							Gibbs.this.SaveBestGibbs();
    							dTemp = Like[1].values; Like[1].values = Like[0].values; Like[0].values = dTemp;
    							dTemp = MissInfo[1].values; MissInfo[1].values = MissInfo[0].values; MissInfo[0].values = dTemp;					
    						}
    						else
    						{
    							// After an improvement number is 0, so the 11th straight
    							// non-improving cycle with the default patience of 10 ends the
    							// run.
    							if(++number>Gibbs.this.patience)
    							{
    								break; 
    							}
    						}
    				}
    				Gibbs.this.logWindow.AppendText(new StringBuffer("End Gibbs ").append(Gibbs.this.format.format(best)).toString());
    				// A run that beats every earlier run moves its slot-1 values into slot 2 and
    				// hands its best sites to finalSites.
    				if(oldbest < best)
    				{
    					dTemp = Like[2].values; Like[2].values = Like[1].values; Like[1].values = dTemp; 
    					dTemp = MissInfo[2].values; MissInfo[2].values = MissInfo[1].values; MissInfo[1].values = dTemp; 
    					Gibbs.this.SaveFinalGibbs();
    				}

    				// Models and sites are dropped here because the next run's InitGibbs rebuilds
    				// both.
    				for (t=0; t < Gibbs.this.numTypes; ++t) Gibbs.this.models[t] = null;
    				Gibbs.this.models = null; Gibbs.this.sites = null;
    				if(oldbest == best)
    				{
    					break;
    				}
    			}	

    			Gibbs.this.logWindow.AppendText(new StringBuffer("best = ").append(Double.toString(best)).append("; oldbest = ").append(Double.toString(oldbest)).toString());
    			// Rebuilds the models from finalSites and points sites at the same object for the
    			// report below.
    			FinalModel = Gibbs.this.InitMAPGibbs(); 
    			typ_order = null;

					if (Gibbs.this.writeMtfDbs)
					{
						Gibbs.this.logWindow.AppendText("//\nID   XXX\nAC   A00000\nDE   ");
						Gibbs.this.logWindow.AppendText(new StringBuffer("CC   comments\nNU   ").append(String.valueOf(Gibbs.this.finalSites.ntyp)).toString()); 
					}

					// typ_order was just set to null, so types are always reported in index order.
					if (typ_order == null)
					{
						typ_order = new int[Gibbs.this.finalSites.ntyp];
						 for ( t=0; t < Gibbs.this.finalSites.ntyp; t++ ) typ_order[t] = t;
					}
					for ( int i1=0; i1 < Gibbs.this.finalSites.ntyp; i1++ )
					{
					t = typ_order[i1];
					Gibbs.this.logWindow.AppendText(new StringBuffer("MOTIF ").append(String.valueOf((char)(65+t))).toString());

						if (Gibbs.this.debug)
						{
						}
						else
						{
						}
	   
					Gibbs.this.logWindow.AppendText("");
					// The values are cast to long, so the reported bits are truncated toward zero.
					Gibbs.this.logWindow.AppendText(new StringBuffer("Complete log-likelihood ratio  = ").append(String.valueOf((long) (Like[2].values[t] - L0))).append(" bits").toString()); 
					Gibbs.this.logWindow.AppendText(new StringBuffer("Missing position information   = ").append(String.valueOf((long) MissInfo[2].values[t])).append(" bits").toString());
					Gibbs.this.logWindow.AppendText(new StringBuffer("Log-likelihood ratio statistic = ").append(String.valueOf((long) (Like[2].values[t]-MissInfo[2].values[t]-L0))).append(" bits").toString());
					Gibbs.this.logWindow.AppendText(new StringBuffer("Degrees of freedom             = ").append(String.valueOf(df[t])).toString());
					Gibbs.this.logWindow.AppendText(new StringBuffer("Information per parameter      = ").append(String.valueOf((Like[2].values[t]-MissInfo[2].values[t]-L0)/df[t])).append(" bits").toString());
					double best_prob = -2147483647.0, pos_prob_sum; 
					double[] pos_prob;
					for(n=0; n<N; ++n)
					{
						end = ((Sequence) Gibbs.this.sequenceSet.entity.get(n)).n - FinalModel[t].length;
						pos_prob = Gibbs.this.finalSites.pos_prob[t].values[n].values; 
						char[] seq = ((Sequence) Gibbs.this.sequenceSet.entity.get(n)).S;
						for(s=0, pos_prob_sum = 0; s<=end; ++s)
						{
							// A position holding a type-t site is scored leave-one-out: the site
							// is removed from the model, scored and then added back so the model
							// is unchanged.
							if(Gibbs.this.finalSites.type[n].values[s] == t) 
							{
								FinalModel[t].RmFModel(seq, s);
								pos_prob[s] = FinalModel[t].LikelihoodFModel(seq, s); 
								FinalModel[t].Add2FModel(seq, s);
							}
							else pos_prob[s] = FinalModel[t].LikelihoodFModel(seq, s);
							pos_prob_sum += pos_prob[s]; 
							// best_prob tracks the largest position likelihood over all sequences
							// for this type.
							best_prob = Math.max(best_prob, pos_prob[s]); 
						}
						Gibbs.this.finalSites.pos_prob[t].values[n].values = pos_prob;
					}
					best_prob = Math.log(best_prob); 
					for(n=0; n<N; ++n)
					{
						end = ((Sequence)Gibbs.this.sequenceSet.entity.get(n)).n - FinalModel[t].length + 1;
						pos_prob = Gibbs.this.finalSites.pos_prob[t].values[n].values;
							for(s = 0; s <= end; ++s)
							{
								pos_prob[s] = Math.log(pos_prob[s]); 
								// Each score becomes log(p)/log(best), e.g. best 0.01 and p 0.001
								// give about -6.9/-4.6 ≈ 1.5; the best position gets 1.
								pos_prob[s] /= best_prob; 
							}
						Gibbs.this.finalSites.pos_prob[t].values[n].values = pos_prob;
					}

					FinalModel[t].PutFModel(Gibbs.this.logWindow);
					Gibbs.this.logWindow.AppendText( new StringBuffer("MOTIF ").append(String.valueOf((char)(65+t))).toString());
					if(!Gibbs.this.debug) 
					{
						// Site lists are written only when debug is off; the MtfDBS and plain site
						// outputs also depend on their own flags.
						Gibbs.this.finalSites.PutScanSites(Gibbs.this.logWindow, t, null, null);
					
						if(Gibbs.this.writeMtfDbs) Gibbs.this.finalSites.PutSitesMtfDBS(Gibbs.this.logWindow, t, Gibbs.this.finalSites.pos_prob[t], null);
				  
						if(Gibbs.this.writeSites) Gibbs.this.finalSites.PutSites(Gibbs.this.logWindow, t, Gibbs.this.finalSites.pos_prob[t], null);
					}					
				}	
				typ_order = null;
	   
				Gibbs.this.logWindow.AppendText(new StringBuffer("seed ").append(Long.toString(Gibbs.this.seed)).toString());
				Gibbs.this.logWindow.AppendText(new StringBuffer("Best iteration ").append(Long.toString(Gibbs.this.bestIteration)).toString());
				Gibbs.this.logWindow.AppendText(new StringBuffer("Best run ").append(Long.toString(Gibbs.this.bestRun)).toString());				
				if (Gibbs.this.logIpp) 
				{
					Gibbs.this.logWindow.AppendText(new StringBuffer("number of ipp entries = ").append(Long.toString(nipp)).toString());
				}

				int[] Results = new int[Gibbs.this.finalSites.nseq];

				// For each sequence, the first site of type 0 is taken and converted to a 0-based
				// start.
				for ( i=0; i < Gibbs.this.finalSites.nseq; i++ )
				{
					Gibbs.this.positions = Gibbs.this.finalSites.PosTSites(0, i, Gibbs.this.positions);
					Results[i] = Gibbs.this.positions[0] - 1; 
				}
				
				// Only motif type 0's hits and length reach the parent frame, and the call is made
				// from this worker thread.
				genesis.setMotifHits(Results, Gibbs.this.motifLengths[0]);
    	    }; // end run()
   
        }; // end Thread
        
        // Low priority keeps the long sampling loop from competing with the Swing thread.
        runner.setPriority(Thread.MIN_PRIORITY);
        
        runner.start();
	} // end RunGibbs()


    /**
     * Counts the letters at offset d from every type-t site start, e.g. d = -1 is the letter just
     * before each site. It returns null if any offset falls outside 1..sequence length, or if an
     * offset outside the site (d < 0 or d >= len) lands on a position whose type entry is 0.
     */
    public int[] GetSiteFreq(int t, int d)

    /*  d = -1 and d = len denoted end positions */

    { 
	  Sequence E;
	  int b, k, n, p;
	  int len = this.sites.len_elem[t];
	  // One extra slot beyond the alphabet size; indexes come from the coded letters in E.X.
	  int[] mysite_freq = new int[this.alphabet.n + 1];

	  for (b = 0; b < this.alphabet.n; ++b) mysite_freq[b] = 0;
	  for (n = 0; n < this.sequenceSet.nent; ++n) 
	  {
		E = (Sequence) this.sequenceSet.entity.get(n); 

		for (k = 0; k < this.sites.nsites[t].values[n]; ++k) 
		{ 
			p = this.sites.site_pos[t].values[n].values[k]; 
			p += d; /* point to the desired position within site */

			if ((p > ((Sequence) this.sequenceSet.entity.get(n)).n) || (p < 1)) return null; 
			if ((d >= len) || (d < 0))
			{
				if (this.sites.type[n].values[p] == 0) return null; 
			}

			b = E.X[p];
			++mysite_freq[b]; 
		}
	  }
	  return mysite_freq;
    }

    /**
     * Fills the type's pos_prob row for sequence n with the model likelihood at every start below
     * n - M.length. Occupied starts get 0, and the free scores are summed into pos_prob_sum for
     * use when a site is chosen.
     */
    public void GetFreqProb(int t, int n, FragmentedModel M, OrderType R)
    {
    	char[] seq = ((Sequence) this.sequenceSet.entity.get(n)).S;
    	double[] freq_prob = this.sites.pos_prob[t].values[n].values;
    	int end = ((Sequence) this.sequenceSet.entity.get(n)).n - M.length;
    	int pos = 0;
    	int i;
    	double denom = 1.0;

    	String Text = "";

    	// The sum is reset first because it accumulates across the loop below.
    	this.sites.pos_prob_sum[t].values[n] = 0;

    	for ( i = 0; i < end; i++ )
    	{
    		if ( !this.sites.OccupiedSite(t, n, i) )
    		{
    			freq_prob[i] = denom * M.LikelihoodFModel(seq, i); 

    			this.sites.pos_prob_sum[t].values[n] += freq_prob[i];
    		}
    		else freq_prob[i] = 0.0;
    	}

    	this.sites.pos_prob[t].values[n].values = freq_prob;
    }


    public void SaveBestGibbs()
    {
	    // Stores a copy of the current sites as the best; the cycles that follow leave it alone.
	    this.bestSites = new SequenceSite(this.sites);
	    this.bestIteration = this.cycle;
    } 

    /**
     * Passes bestSites to finalSites and clears bestSites, so the next run's improvement makes a
     * new copy. Because converged is set to true here, bestRun always takes the current run.
     */
    public void SaveFinalGibbs()
    {
    	boolean converged = true;

    	this.finalSites = this.bestSites; this.bestSites = null;

    	if (converged) this.bestRun = this.currentRun;
    }
	
    /**
     * Two site sets are equal only if they refer to the same data object by identity, have
     * matching type counts and lengths, and have the same site counts and starts in the same
     * order.
     */
    public boolean SameArchiveSites(SequenceSite X1, SequenceSite X2)
    {
	  int t, n, i;

	  if (X1.ntyp != X2.ntyp) return false;
	  if (X1.data != X2.data) return false;

	  for (t = 0; t < X1.ntyp; ++t) 
	  {	if (X1.len_elem[t] != X2.len_elem[t]) return false;

	for (n = 0; n < X1.data.nent; ++n) 
	{	if (X1.nsites[t].values[n] != X2.nsites[t].values[n]) return false;

	for (i = 0; i < X1.nsites[t].values[n]; ++i) 
	{ if (X1.site_pos[t].values[n].values[i] != X2.site_pos[t].values[n].values[i]) return false; } 
	} 
	  }

	  return true;
    }

    /**
     * Runs once after sampling. sites is made to refer to the finalSites object itself, so later
     * writes through sites also change finalSites.
     */
    public FragmentedModel[] InitMAPGibbs()
    {
    	int t, n, N = this.sequenceSet.nent, ntyps = this.numTypes;
    	int k, expect, w;

    	if(this.sites != null) this.sites = null; 
    	this.sites = this.finalSites;

    	/* Rebuild the BetaPriors from the final sites (if they exist) */
    	if(this.priors != null)
    	{
    		BetaPrior[] OldPriors = this.priors; 
    		this.priors = new BetaPrior[ntyps];
    		for(t=0; t<ntyps; ++t)
    		{
    			double T = 0; 

    			for(n=0, expect = 0; n<N; ++n)
    			{	
    				expect += this.sites.nsites[t].values[n];
    				w = ((Sequence) this.sequenceSet.entity.get(n)).n - this.sites.len_elem[t] + 1;
    				if(w > 0) T += w;
    			}
    			// Free positions after removing the bases the sites occupy, e.g. two 100-letter
    			// sequences, length 8 and 2 sites give 186 - 16 = 170.
    			T -= this.sites.len_elem[t]*expect;
    			this.priors[t] = new BetaPrior(expect, this.priorWeight, T);

    			// restore the saved posterior probabilities
    			this.postProbs[t] = this.savedProbs[t];
			}	
    	}

    	/*  Clear the FragmentedModel array */
    	if ( this.models != null )
    	{
    		for ( t=0; t < this.numTypes; t++ )
    		{
    			if ( this.models[t] != null ) this.models[t] = null;
    		}
    	}
    	else
    	{
    		this.models = new FragmentedModel[this.numTypes];
    	}

    	/* Create initial Models */
    	double npseudo;
    	for ( t=0; t < this.numTypes; t++ )
    	{ 
    		if(this.priors == null)
    		{
    			npseudo = 0;
    			for(n=0; n<this.sequenceSet.nent; ++n) npseudo += this.sites.nsites[t].values[n]; 
    			npseudo *= this.pseudoFactor;
    		}
    		else 
    		{
    			// With priors, the pseudocount comes from the prior's expected count rather than a
    			// fresh site count.
    			npseudo = this.priors[t].expect;
    			npseudo *= this.pseudoFactor;
    		} 

    		this.models[t] = new FragmentedModel(null, this.sites.len_elem[t], npseudo, 
                                                 this.sequenceSet.counts, this.alphabet);

    		for(n = 0; n < N; ++n)
    		{
    			this.sites.PosTSites(t, n, this.positions);

    			for(k=0; k<this.sites.nsites[t].values[n]; ++k)
    			{
    				this.models[t].Add2FModel(((Sequence) this.sequenceSet.entity.get(n)).S, this.positions[k]-1);

    				if ( this.priors != null )
    				{
    					this.priors[t].calc = true; this.priors[t].success++;
    				}
    			} // end for(k = 0; .. 
    		} // end for(n = 0; ...

    	} // end for(t=0; ..

    	return this.models;
    }

    private boolean shiftSites(int t, FragmentedModel M)
    {
      return shiftSitesImpl(t, M);
    }

    /**
     * Weighs shifting all type-t sites to the left or right against leaving them in place, then
     * draws one choice at random and applies it through sites.ShiftSites.
     */
    private boolean shiftSitesImpl(int t, FragmentedModel M)
    {
	  intarray[][] site_freq = new intarray[2][15]; 
	  int b, d, d2, k, n, p, t2, len;
	  int[] end = new int[2], stfreq; 
	  double rand_no, total;
	  double[][] ratio = new double[2][15]; 
	  boolean[] left = new boolean[2];
      int shift, i, j;
	  Sequence E; 
	  String Text = "";
	  int maxShift = 10;

	  shift = Math.min( M.length/2, maxShift); 
	  // The computed shift is at least 1 and at most min(length/2, 10).
	  shift = Math.max(shift, 1);

	  // Fixed at 1, so each direction considers only d = 0.
	  shift = 1;

	  boolean[] overlap = new boolean[shift + 3]; 

	  end[0] = shift; left[0] = false; // move to right if left == false
	  end[1] = shift; left[1] = true; // move to left - otherwise

	  len = this.sites.len_elem[t]; total = 1; 

	  // get prob of all shifts exactly one position
	  for (i=0; i<2; ++i)
	  { 
		  ratio[i][0] = 1.0; 
		  for(d=0; d<end[i]; ++d)
		  {
			  stfreq = new int[this.alphabet.n]; 
			  site_freq[i][d] = new intarray(this.alphabet.n); 
			  for(b=0; b<this.alphabet.n; ++b) stfreq[b] = 0;
			  if (left[i])
			  {
				  // For the left direction, the column read lies at offset len-1+d from each site
				  // start.
				  d2 = d + len - 1; 
                  nextInner:
				  for(n=0; (n<this.sequenceSet.nent) && (stfreq != null); ++n)
				  {
					  E = (Sequence) this.sequenceSet.entity.get(n); 
		
					  for (k=0; k<this.sites.nsites[t].values[n]; ++k)
					  {
						  p = this.sites.site_pos[t].values[n].values[k]; 
						  p += d2; /* point to the desired position within site */
						  t2 = this.sites.type[n].values[p];
						  overlap[d] = (this.sites.type[n].values[p] == 0);
						  // The candidate is rejected if the column passes the sequence end, or if
						  // it is occupied by a type other than t or -t; the labelled break leaves
						  // all sequences at once.
						  if ((p >= ((Sequence) this.sequenceSet.entity.get(n)).n) || (!overlap[d] && (t2 != t) && (t2 != -t)))
						  {
							  stfreq = null;
							  break nextInner;
						  }
						  b = E.S[p];
						  ++stfreq[b];
						} 
					  }
			  }
			  else
			  {
				  d2 = -d; 
                  nextInner:
				  for(n=0; (n<this.sequenceSet.nent) && (stfreq != null); ++n)
				  {
                      E = (Sequence) this.sequenceSet.entity.get(n);
					  for (k=0; k < this.sites.nsites[t].values[n]; ++k)
					  {
						  // For the right direction, the column read lies d positions before each
						  // site start, and it must be free or marked -t.
						  p = this.sites.site_pos[t].values[n].values[k] + d2; // point to the desired position within site 
						  t2 = this.sites.type[n].values[p];
						  overlap[d] = (this.sites.type[n].values[p] == 0);
						  if ((p < 1) || (!overlap[d] && (t2 != -t)))
						  {
							  stfreq = null; 
							  break nextInner;
						  }
						  b = E.S[p];
						  ++stfreq[b];
					  } 
				  } 
			  } 
			  if (stfreq == null)
			  {
				  // A blocked offset cuts the number of options for this direction to d-1.
				  end[i] = d-1; 
				  break;
			  }
			  site_freq[i][d].values = stfreq;
			  if (left[i]) d2 = d; 
			  else d2 = this.sites.len_elem[t]-d+1; 
			  // The model's ratio for the new column; total began at 1 as the weight for leaving
			  // the sites in place.
			  ratio[i][d] = M.RatioFModel(stfreq, d2); 
			  ratio[i][d+1] *= ratio[i][d]; total += ratio[i][d];
      
		  } 
	  } 
	  
	Text = "";			    

	// The draw is scaled by the total weight, and the first option whose running weight reaches it
	// is applied. A draw beyond the sum of the shift weights applies nothing.
	rand_no = this.random.nextDouble() * total;
	total = 0.0;

	for (i=0; i<2; ++i)
	{
		char c;
		if (left[i]) c = '+';
		else c = '-';
		for(d=0; d<end[i]; ++d)
		{	
			total += ratio[i][d];
			if(total >= rand_no)
			{
				Text = new StringBuffer(Text).append("[").append(String.valueOf(c)).toString();
		    	 		
				for(j = 0; j < d; ++j)
				{
					if (overlap[d]) 
					{
						System.out.println("Metropolis: Warning! ");
					}
					else 	  this.sites.ShiftSites(t, left[i]);
				}

				Text = new StringBuffer(Text).append("] ").append(ratio[i][d]).toString();
				this.logWindow.AppendText(Text);
				Text = "";
	    	 }
		} 
	}

	  // The shown body returns false on every path.
	  return false; 
    }

    /**
     * Wrappers that let arrays be stored and swapped as objects by replacing values. As inner
     * classes they need a Gibbs instance, hence Gibbs.this.new in RunGibbs.
     */
    public class intarray
    {
    	public int[] values; 
    	
    	public intarray(int n)
    	{
    		this.values = new int[n]; 
    	}
    }

    public class doublearray
    {
    	public double[] values; 
    	
    	public doublearray(int n)
    	{
    		this.values = new double[n]; 
    	}
    }

    public class booleanarray
    {
    	public boolean[] values; 
    	
    	public booleanarray(int n)
    	{
    		this.values = new boolean[n]; 
    	}
    }

}
