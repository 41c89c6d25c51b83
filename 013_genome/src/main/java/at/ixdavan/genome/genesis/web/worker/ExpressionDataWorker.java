package at.ixdavan.genome.genesis.web.worker;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.openfile.GenesisDataReader;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpSession;

public class ExpressionDataWorker {
    public static void updateExpressionData(HttpSession session, UserData userdata, String plugin) throws DatasetCorruptException, GenesisIOException {
        ExpressionData expd = (ExpressionData) session.getAttribute("expressionmatrix");

        if (expd == null) {
            readExpressiondata(session, userdata, plugin);
        } else {
            // The data is only reread when the session holds no matrix or one for a different
            // dataset than the user's current one.
            if (!expd.getName().equals(userdata.getCurrentDataSet()))
                readExpressiondata(session, userdata, plugin);
        }
    }

    /**
     * this method loads the expression data of the current dataset of the user
     * from its serialized file in the temp directory and stores it in the session;
     * if that fails, the data is read from the file system instead
     *
     * @param session  (the session of the user)
     * @param userdata (the user object of the user)
     * @param plugin   the plugin used when the data has to be read from the file system
     */
    public static void DloadExpressionData(HttpSession session, UserData userdata, String plugin) throws DatasetCorruptException, GenesisIOException {
        System.out.println("JO -> [ExpressionDataWorker] loadExpressionData called");
        try {
            String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";
            File urlfile = new File(url);
            urlfile.mkdirs();
            System.out.println("JO -> [ExpressionDataWorker] loadExpressionData called file " + userdata.getCurrentDataSet());

            File datafile = new File(urlfile, userdata.getCurrentDataSet() + ".exd");
            // The dataset name comes from the user object and may contain "..", so the resolved
            // file is checked to lie under the user directory before it is read.
            if (!isWithin(Constants.PATH_TO_USER_DIR, datafile)) {
                throw new IOException("Invalid dataset path: " + userdata.getCurrentDataSet());
            }

            ExpressionData expd = new ExpressionData();
            expd.loadExpressionData(datafile);
            // The old matrix is removed before the new one is stored so both are not held in the
            // session at once.
            session.removeAttribute("expressionmatrix");
            System.gc();
            session.setAttribute("expressionmatrix", expd);
            expd = null;

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error: " + e.getMessage());
            if (!isWithin(Constants.PATH_TO_USER_DIR, new File(Constants.PATH_TO_USER_DIR + userdata.getName() + "/" + userdata.getCurrentDataSet()))
                    || !readExpressiondata(session, userdata, plugin)) {
                throw new DatasetCorruptException();
            }
        }
    }

    public static void DserializeExpressionData(HttpSession session, String relativeurl, String file) {
        try {
            ExpressionData expd = (ExpressionData) session.getAttribute("expressionmatrix");
            if (expd != null) {
                System.out.println("JO -> [ExpressionDataWorker] serialieExpressionData called");
                String url = Constants.PATH_TO_USER_DIR + relativeurl;
                File urlfile = new File(url);
                File datafile = new File(urlfile, file + ".exd");
                // Both the directory and the target file are checked, because the directory is
                // created before writing and must not be made outside the user area.
                if (!isWithin(Constants.PATH_TO_USER_DIR, urlfile) || !isWithin(Constants.PATH_TO_USER_DIR, datafile)) {
                    throw new IOException("Invalid file path: " + relativeurl + "/" + file);
                }
                urlfile.mkdirs();
                System.out.println("JO -> [ExpressionDataWorker] serialieExpressionData file directory: " + url);

                expd.serializeExpressionData(datafile);
                expd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the session matrix to the user's temp directory as "<current dataset>.exd", the file
     * the loading method reads back.
     */
    public static void DserializeExpressionData(HttpSession session, UserData userdata) {
        DserializeExpressionData(session, userdata.getName() + "/temp", userdata.getCurrentDataSet());
    }

    /**
     * this method can be called to read in the data of the current dataset from the file system
     *
     * @param session  the session of the user
     * @param userdata the userobject holding the user
     * @param plugin   the plugin used to read the data
     * @return boolean if data import was successful
     * @throws GenesisIOException if data reading was not successful
     */
    public static boolean readExpressiondata(HttpSession session, UserData userdata, String plugin) throws GenesisIOException {
        System.out.println("JO -> [ExpressionDataWorker] readExpressionData called");

        GenesisDataReader reader = new GenesisDataReader();
        String url = Constants.PATH_TO_USER_DIR + userdata.getName();
        String file = userdata.getCurrentDataSet();

        System.out.println("JO -> [ExpressionDataWorker] readExpressionData called file " + file);

        // The reader is expected to place the matrix into the session itself; this method only
        // reports whether it succeeded.
        boolean success = reader.readGenesisData(url, file, plugin, session);
        reader = null;

        return success;
    }

    /**
     * this method reads the expression data from the file system
     *
     * @param session  the session of the user
     * @param userdata the userobject holding the user
     * @param plugin   the plugin used to read the data
     * @throws GenesisIOException      if data reading was not successful
     * @throws DatasetCorruptException if the data could not be imported
     */
    public static void loadExpressionData(HttpSession session, UserData userdata, String plugin) throws GenesisIOException, DatasetCorruptException {
        if (!readExpressiondata(session, userdata, plugin)) {
            throw new DatasetCorruptException();
        }
    }

    public static void removeAllTempFiles(String file, String username, String imageID) {
        try {
            String userdir = Constants.PATH_TO_USER_DIR + username;
            String imageUrl = Constants.PATH_TO_WEBAPP + username + "/temp";
            // remove the temp images of the dataset
            FileWorker.deleteAllFilesContainingString(file.replace(".txt", "") + imageID, imageUrl, Constants.IMAGE_TYPE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeAllTempFiles(HttpSession session, UserData userdata) {
        System.out.println("JO -> [ExpressionDataWorker] removeAllTempFiles called" + userdata.getCurrentDataSet());
        String imageID = "";
        ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");

        // delete all temp file for the actual image
        // if an image ID is available only delete these temp data else delete all
        if (expdata != null && !expdata.getImageID().equals(" ")) {
            imageID = expdata.getImageID();
        }

        if (userdata.getCurrentDataSet() != null) {
            String file = userdata.getCurrentDataSet();
            String username = userdata.getName();

            removeAllTempFiles(file, username, imageID);

        }
    }

    public static void removeFile(String relativeurl, String file, String extension) {
        // The same relative name is deleted under both the user directory and the webapp
        // directory, each checked against its own base.
        File theFile = new File(Constants.PATH_TO_USER_DIR + relativeurl, file + extension);
        if (isWithin(Constants.PATH_TO_USER_DIR, theFile)) {
            theFile.delete();
        }
        theFile = null;

        theFile = new File(Constants.PATH_TO_WEBAPP + relativeurl, file + extension);
        if (isWithin(Constants.PATH_TO_WEBAPP, theFile)) {
            theFile.delete();
        }

        // Deleting the directory only succeeds if it is already empty, so it is attempted after
        // the files.
        File dirfile = new File(Constants.PATH_TO_USER_DIR + relativeurl);
        if (isWithin(Constants.PATH_TO_USER_DIR, dirfile)) {
            dirfile.delete();
        }
        dirfile = null;

    }

    public static void saveFile(HttpSession session, String fileName, String relativeUrl) {
        try {
            ExpressionData expData = (ExpressionData) session.getAttribute("expressionmatrix");
            // With no matrix in the session the dataset is read with the first plugin; if that
            // read fails the matrix stays null and the resulting exception is only printed.
            if (expData == null) {
                UserData userdata = (UserData) session.getAttribute("userdata");
                readExpressiondata(session, userdata, Constants.PLUGIN1);
                expData = (ExpressionData) session.getAttribute("expressionmatrix");
            }

            ExpressionMatrix matrix = expData.getExpressionMatrix();
            File file = new File(Constants.PATH_TO_USER_DIR + relativeUrl, fileName);
            if (!isWithin(Constants.PATH_TO_USER_DIR, file)) {
                throw new IOException("Invalid file path: " + relativeUrl + "/" + fileName);
            }
            matrix.SaveFile(null, file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isWithin(String base, File file) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            // A path counts as inside base only if it equals base or starts with base plus a
            // separator, so a sibling like "/data/users2" is not accepted for base "/data/users";
            // canonical paths resolve ".." and links first.
            return filePath.equals(basePath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
};
