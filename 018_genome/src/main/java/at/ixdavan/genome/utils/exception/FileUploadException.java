package at.ixdavan.genome.utils.exception;

/**
 * FileUpload Exception occured.
 */
public class FileUploadException extends Exception {

    /**
     * constructs a FileUploadException with the given message.
     * @param text String
     */
    public FileUploadException(String text) {
        super(text);
    }

    /**
     * gets the exception message
     */
    public String getExceptionMessage(){

        // Returns the constructor text unchanged, or null if null was passed.
        return super.getMessage();
    }

}
