package at.ixdavan.genome.genesis.web.openfile;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.openfile.plugin.WebDataReader;
import at.ixdavan.genome.genesis.web.openfile.plugin.WebDataReaderSpi;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;

import javax.servlet.http.HttpSession;

/**
 * Reads a data set of the user with a reader plug-in (the class name of its WebDataReaderSpi) and
 * puts it into the session as the current expression data ("expressionmatrix").
 */
public class GenesisDataReader {

    /**
     * @param url the user directory
     * @param file the data set, a file in the user directory
     * @param plugin class name of the WebDataReaderSpi of the reader
     * @param session the user's session, which gets the data under "expressionmatrix"
     * @return false if the reader could not read the file
     * @throws GenesisIOException if the plug-in cannot be loaded or the file not be opened
     */
    public boolean readGenesisData(String url, String file, String plugin, HttpSession session) throws GenesisIOException {
        WebDataReader reader;
        try {
            // The plug-in class needs a public no-argument constructor. Any failure, such as an
            // unknown class or a wrong type, becomes a GenesisIOException.
            WebDataReaderSpi spi = (WebDataReaderSpi) Class.forName(plugin).newInstance();
            reader = spi.createWebReaderInstance();
        } catch (Exception e) {
            throw new GenesisIOException("Reader plug-in " + plugin + " could not be loaded", e);
        }

        reader.EstablishConnection(url, new File(url, file).getPath());
        boolean ok = reader.StartWebDataImport();
        // The connection is closed before the result is checked, so a failed import closes it too.
        reader.CloseConnection();
        if (!ok) {
            return false;
        }

        int genes = reader.GetNumberOfGenes();
        int samples = reader.GetNumberOfSamples();
        // Rows are genes and columns are samples.
        FloatMatrix matrix = new FloatMatrix(genes, samples);
        for (int i = 0; i < genes; i++) {
            for (int j = 0; j < samples; j++) {
                matrix.set(i, j, reader.GetMatrixValue(i, j));
            }
        }

        ExpressionData expdata = new ExpressionData();
        expdata.setExpmatrix(matrix);
        expdata.setUniqueids(reader.GetUniqueIDs());
        expdata.setSamples(reader.GetSampleNames());
        // Gene names are set only when the reader supports them. Otherwise genes stays unset and
        // genessupported is false.
        if (reader.GeneNamesSupported()) {
            expdata.setGenes(reader.GetGeneNames());
        }
        expdata.setGenessupported(reader.GeneNamesSupported());
        expdata.setName(file);

        // This replaces any data set read before into this session.
        session.removeAttribute("expressionmatrix");
        session.setAttribute("expressionmatrix", expdata);
        return true;
    }
}
