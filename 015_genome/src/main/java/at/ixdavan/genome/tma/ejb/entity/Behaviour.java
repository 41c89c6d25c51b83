/*
 * Local interface of the behaviour entity: a text value and an id, a collection of related
 * tissues, the two update forms that take a value object, and a value object snapshot.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Behaviour
        extends EJBLocalObject
{
    public void updateCMP(BehaviourVO value)
        throws
        FinderException,
        NamingException,
        CreateException;

    public void update(BehaviourVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException;
        
        public java.lang.String getBehaviour();

        public void setBehaviour(java.lang.String behaviour);

        public java.lang.Long getBehaviourId();

        public void setBehaviourId(java.lang.Long behaviourId);

        /**
         * Related tissue entities, read and replaced as a whole collection.
         */
        public Collection getTissues();

        public void setTissues(Collection tissues);

        public BehaviourVO getValueObject();
    }
