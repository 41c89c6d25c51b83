package at.ixdavan.genome.pathwayeditor.utils;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

    /**
     * A JTextField with a custom document that accepts digits only,
     * as long as the text is shorter than the maximum length
     */
    public class LimitTextField extends JTextField {
     
    	/**
    	 * Per instance, so each LimitTextField keeps the value passed to its own constructor.
    	 */
    	private int maxLength;
    	
    	public LimitTextField(int width, int max) {
    		super.setColumns(width);
      		maxLength = max;
		}

		/**
		 * JTextField calls this during construction, before maxLength is set. The document reads
		 * the limit only when text is inserted.
		 */
		protected Document createDefaultModel(){
            return new LimitTextFieldDocument();
        }
     
        class LimitTextFieldDocument extends PlainDocument {

        	/**
        	 * insertString() is called when you type a character into the JTextField
        	 * or paste something. The "s" parameter is the chunk of new text
        	 * that is intended to be inserted into the Document at the offset.
        	 * 
			 * Only the digits of the new text are inserted, and only while the
			 * document is shorter than the maximum length
			 */
			public void insertString( int pos, String s, AttributeSet a)
                                               throws BadLocationException{
              
            	// establish a place to put the filtered characters
                char[] upper = new char[ s.toCharArray().length];
              
                // Counts the digits kept so far; only that prefix of upper is inserted.
                int uppInx = 0;
                // copy only the digit-characters into the new array
                for ( int i=0;i<upper.length;i++ ) {
                	// Character.isDigit also accepts non-ASCII Unicode digits.
                	if ( Character.isDigit(s.toCharArray()[i] ))
                		upper[uppInx++] = s.toCharArray()[i];
                }

                // we are still within our limit, not a big deal
                if (getLength()<maxLength) {
                    super.insertString( pos, new String(upper, 0, uppInx), a);
                }
            }
        }
    }
