package at.ixdavan.genome.dbutilities.fileparser.interfaces;

import at.ixdavan.genome.genericfileparser.vo.ParserVO;

import java.rmi.RemoteException;

/**
 * Used in order to retrieve a re-usable generic fileparser view object
 */
public interface FileParserRepeatVOInterface {
    
    /**
     * Returns a parser VO that can be used again for the given parser id.
     */
    ParserVO getRepeatableParserVO(Integer parser_ID) throws RemoteException;

}
