package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Commonrawbioassaydata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** 
 * Assembler for VO objects 
 */ 
public class CommonrawbioassaydataVOAssembler { 
  /** 
   * Create a VO (CommonrawbioassaydataVO) from an EJB (Commonrawbioassaydata). 
   * 
   * @post CommonrawbioassaydataVO.id = Commonrawbioassaydata.id
   * @post CommonrawbioassaydataVO.element = Commonrawbioassaydata.element
   * @post CommonrawbioassaydataVO.molecule = Commonrawbioassaydata.molecule
   * @post CommonrawbioassaydataVO.block = Commonrawbioassaydata.block
   * @post CommonrawbioassaydataVO.numcol = Commonrawbioassaydata.numcol
   * @post CommonrawbioassaydataVO.numrow = Commonrawbioassaydata.numrow
   * @post CommonrawbioassaydataVO.x = Commonrawbioassaydata.x
   * @post CommonrawbioassaydataVO.y = Commonrawbioassaydata.y
   * @post CommonrawbioassaydataVO.diameter = Commonrawbioassaydata.diameter
   * 
   * @param commonrawbioassaydata to copy 
   * @return the created value object 
   */ 
  public static CommonrawbioassaydataVO createDto(Commonrawbioassaydata commonrawbioassaydata) {
    // A null entity gives an empty VO with every field null, never a null result.
    CommonrawbioassaydataVO _vo = new CommonrawbioassaydataVO();

    if (commonrawbioassaydata != null) {
      // A null id from the entity leaves the VO id null instead of aborting the copy.
      try {
        _vo.setId(commonrawbioassaydata.getId()); 
      } catch (ValidationException e) {
        // just ignore this validation error
      } 
      _vo.setElement(commonrawbioassaydata.getElement()); 
      _vo.setMolecule(commonrawbioassaydata.getMolecule()); 
      _vo.setBlock(commonrawbioassaydata.getBlock());
      _vo.setNumcol(commonrawbioassaydata.getNumcol()); 
      _vo.setNumrow(commonrawbioassaydata.getNumrow()); 
      _vo.setX(commonrawbioassaydata.getX()); 
      _vo.setY(commonrawbioassaydata.getY());
      _vo.setDiameter(commonrawbioassaydata.getDiameter());
      // Unlike the VO constructor, this call is not guarded. A null getRawbioassay() throws out of
      // createDto. moleculeVO and ratioImage are never copied.
      _vo.setRawbioassayid(commonrawbioassaydata.getRawbioassay().getId());
      _vo.setMetacolumn(commonrawbioassaydata.getMetacolumn()); 
      _vo.setMetarow(commonrawbioassaydata.getMetarow());

    }
    return _vo; 
  } 

  /** 
   * Create a list of VO (CommonrawbioassaydataVO) from a collection of EJBs (Commonrawbioassaydata). 
   * 
   * @param commonrawbioassaydatas collection to copy 
   * @return the created value objects 
   */ 
  public static CommonrawbioassaydataVO[] createDtos(Collection commonrawbioassaydatas) { 
    // A null collection yields an empty array. Every element must be a Commonrawbioassaydata or
    // the cast throws, a null element becomes an empty VO, and the order follows the collection's
    // iterator.
    List _vos = new ArrayList(); 
    if (commonrawbioassaydatas != null) {
      for (Iterator iterator = commonrawbioassaydatas.iterator(); iterator.hasNext();) { 
        _vos.add(CommonrawbioassaydataVOAssembler.createDto((Commonrawbioassaydata) iterator.next()));
      }
    }
    // The array is sized exactly, so toArray fills this array and returns it.
    CommonrawbioassaydataVO[] returnArray = new CommonrawbioassaydataVO[_vos.size()];
    return (CommonrawbioassaydataVO[]) _vos.toArray(returnArray); 
  } 
}
