/*
 * Records the sequence of questions visited during an interview and lets the caller step back and
 * forward through it while keeping the shared JumpStack singleton consistent. Answers live in
 * historyVec at indices 0 to maxPos-1, and currentPos is the cursor, equal to maxPos at the newest
 * point. A question shown but not yet answered OK is held apart in unanswered, and getSuccessor or
 * getLastStored returns it once the stored entries run out. Stepping back over a jump entry moves
 * the top of JumpStack onto tempJumpStack, and stepping forward moves it back. jumpBackStack
 * mirrors this for jump-back entries, so backward and forward moves must pair up.
 */
package at.ixdavan.genome.scid.model;

import java.util.Stack;
import java.util.Vector;

/**
 *  Maintains all answers (history) during a interview and offers functionality to go forward/backward
 */

public class History {
    public final static int NOT_FOUND =-1;

    private Vector historyVec = null;
    private int currentPos = 0;
    private int maxPos = 0;
    private Answer unanswered = null;
    private Stack tempJumpStack = null;
    private Stack jumpBackStack = null;
    
    public History ( ) {
    	// Starts with room for 1000 answers and grows by 100 at a time.
    	historyVec = new Vector(1000,100);
    	maxPos = currentPos = 0;
    	unanswered = null;
    	tempJumpStack = new Stack();
    	jumpBackStack = new Stack();
    }
    
    public void add (String quId, boolean okFlag) {
    		this.add(quId, okFlag, false, false);
    }
    public void add (String quId, boolean okFlag, boolean jumped) {
		this.add(quId, okFlag, jumped, false);
    }

    public void add (String quId, boolean okFlag, boolean jumped, boolean jumpBack) {
    		Answer ans = new Answer (quId);
    		ans.setOk(okFlag);
    		ans.setJump(jumped);
    		ans.setJumpBack(jumpBack);
    		if (okFlag) {
    	       	System.out.println("Saving history: flag true");
    			  
    			//check if current position < than max position --> must cut values afterwards
    			//otherwise question could remain answered in game although answer changed!
    			if (currentPos < maxPos) {
    				// Drops every entry at index currentPos and above; for example, with maxPos 5
    				// and currentPos 2, only the first two answers survive before the new one is
    				// appended.
    				historyVec.setSize(currentPos);
    				historyVec.trimToSize();
					System.out.println("Cutting History Vector at : " + currentPos );
					//now clear all objects even if vector set to same size (to free up not used memory)
					historyVec.setSize(currentPos);
    				unanswered = null;
    			}
    				unanswered = null;
    				// After this increment the new answer sits at index currentPos-1; in the
    				// example above it lands at index 2, with currentPos and maxPos both 3.
    				currentPos++; 
    				historyVec.add(ans);	
    				maxPos = currentPos;
    	    		System.out.println("adding to history " + quId + " curr: " + currentPos + " max: " +  maxPos );    			
    		}
    		else {
				if (jumped || jumpBack) {
					// Jump entries also discard everything past the cursor before being appended,
					// even though they are not answered OK.
					historyVec.setSize(currentPos);
					unanswered = null;
		    		currentPos++;
					historyVec.add(ans);
					maxPos = currentPos;
		    		System.out.println("adding to history jump" + quId + " curr: " + currentPos + " max: " +  maxPos );
					
					
				} else {
					System.out.println("Saving history: flag false");
					// Only the pending question is kept; the copy constructor takes quID and isOk
					// but not the jump flags.
					unanswered = new Answer (ans);
				}
    		}
    }
    /**
     * @return Returns position in the history for a specific (OK !) question ID. Returns -1 if Question id is not found in
     * history
     */
    public int getIndex(String quId) {
    	int index = NOT_FOUND;
    	Answer ans;
    	for (int i=0; i<historyVec.size(); i++) {
    		//check if question id was answered OK !
    		ans = (Answer) historyVec.get(i);
	   		// Scans the whole vector, including entries past the cursor, and matches ids ignoring
	   		// case.
	   		if (ans.getQuId().equalsIgnoreCase(quId) && ans.isOk())
    			return i;
    	}
    	return index;
    }
    /**
     * @param index for getting back a answer at any point in the history Vector
     */
    private Answer get (int index) {
    	return (Answer) historyVec.get(index);
    }

    public boolean isPredecessor() {
    	if (currentPos > 0)  
    		return true;
    	return false;
    }
    
    public boolean isLastStored() {
    	if (currentPos == maxPos)
    		return true;
    	return false;
    }
    
    public String getPredecessor() {
    	// Decrements before reading, so from the newest point (entries A, B, C, currentPos 3) this
    	// returns C and leaves currentPos at 2.
    	--currentPos;
		System.out.println("getting Hist.Pred. Current Position :" + currentPos + " " + " max: " +  maxPos );
        Answer pred = (Answer)historyVec.get(currentPos);
    	if (pred.isJump())
    		tempJumpStack.push(JumpStack.getInstance().pop());
    	else {
    		if (pred.isJumpBack())
    			JumpStack.getInstance().push(jumpBackStack.pop());
    	}
    	return pred.getQuId();

    }
    
    public boolean isSuccessor() {
		System.out.println("is.Succ.Current Position :" + currentPos + " " + " max: " +  maxPos );
    	if ( (currentPos +1 < maxPos) || (unanswered != null) ) 
    		return true;
    	return false;
    }
    
    public String getSuccessor() {
    	// With entries A, B, C and currentPos 1, this moves to 2 and returns C; the stack move for
    	// the entry being left undoes what getPredecessor did for it.
    	if (currentPos +1 < maxPos) {
    		Answer curr = (Answer) historyVec.get(currentPos); 
    		if (curr.isJump())
    		  	JumpStack.getInstance().push(tempJumpStack.pop());
    		else {
    			if (curr.isJumpBack())
    				jumpBackStack.push(JumpStack.getInstance().pop());
    		}
    			
    	    currentPos++;
			System.out.println("getting Hist.Succ.Current Position :" + currentPos + " " + " max: " +  maxPos );
    		Answer succ = (Answer)historyVec.get(currentPos);
    		return succ.getQuId();    		
    	} else {
    		// Reached from currentPos 2 in that example: C's stack move is undone, currentPos
    		// becomes 3 and the pending question is returned.
    		if (currentPos < maxPos) {
    			Answer curr = (Answer) historyVec.get(currentPos);
    			if (curr.isJump())
    				JumpStack.getInstance().push(tempJumpStack.pop());
    			else {
    				if (curr.isJumpBack())
    					jumpBackStack.push(JumpStack.getInstance().pop());
    			}
    		}
    		currentPos++;
    		Answer pendingAnswer = new Answer (unanswered);
    		unanswered = null;
    		return pendingAnswer.getQuId();
    	}
    }
    
    public String getLastStored() {
    	
    	// Replays, in order, the forward stack moves for each entry from the cursor to the end, as
    	// repeated getSuccessor calls would.
    	for (int i = currentPos ; i < maxPos; i++) {
    		Answer curr = (Answer) historyVec.get(i);
    			System.out.println("processing in History to get to end: " + curr.getQuId());
    		if (curr.isJump())
			  	JumpStack.getInstance().push(tempJumpStack.pop());
    		else {
    			if (curr.isJumpBack())
    				jumpBackStack.push(JumpStack.getInstance().pop());
    		}    		
    	}
		currentPos=maxPos;		
    	Answer pendingAnswer = new Answer (unanswered);
		unanswered = null;
		return pendingAnswer.getQuId();    		
    }
    
    public boolean deleteLastEntry() {
    	// Only allowed at the newest point; for example, three entries with both positions at 3
    	// become two entries with both positions at 2.
    	if (historyVec.size() > 0 && maxPos == currentPos) {
       		//delete last entry
       		historyVec.setSize(historyVec.size()-1);
       		currentPos--;
       		maxPos = currentPos;
    	} else {
    		return false;
    	}
    	return true;
    }

    public void pushJumpBack(String address) {
    	jumpBackStack.push(address);
    }  
}
