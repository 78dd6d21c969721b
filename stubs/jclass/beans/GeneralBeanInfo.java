/*
 * Stand-in: replaces the maker's jclass.beans.GeneralBeanInfo (bean infos built from tables),
 * which cannot be had. Written from what the chart code calls, on the JDK.
 */
package jclass.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * A BeanInfo made from tables. Each row of names is {property name, property editor class
 * name}, the editor name empty for none. When useSuperBeanInfo is true (the default) the superclass's bean info is added, so
 * the inherited properties show too. loadImage (inherited) reads an icon beside the subclass.
 */
public class GeneralBeanInfo extends SimpleBeanInfo {

    /** whether the superclass's bean info is added to this one */
    protected boolean useSuperBeanInfo = true;

    protected String beanClassName;
    protected String[][] names;

    /**
     * @param beanClassName the full name of the bean class
     * @param names rows of {property name, editor class name or ""}
     * @param events rows of {name, listener interface, add method, remove method}; this
     * stand-in makes no event sets from them (the Introspector finds the add/remove pairs)
     * @param listeners rows of listener method names, parallel to events; not used either
     */
    public GeneralBeanInfo(String beanClassName, String[][] names, String[][] events,
                           String[][] listeners) {
        this.beanClassName = beanClassName;
        this.names = names;
    }

    /** Returns the bean class, or null if it cannot be loaded. */
    protected Class getBeanClass() {
        try {
            return Class.forName(beanClassName);
        }
        catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns a descriptor for each row of names, with its editor class. A property the bean
     * does not have is reported and left out; an editor class that cannot be loaded is reported
     * and the property kept without it. Returns null (let the Introspector decide) when the bean
     * class cannot be loaded.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        Class beanClass = getBeanClass();
        if (beanClass == null || names == null) return null;
        Vector list = new Vector();
        for (int i = 0; i < names.length; i++) {
            PropertyDescriptor pd;
            try {
                pd = new PropertyDescriptor(names[i][0], beanClass);
            }
            catch (IntrospectionException e) {
                System.out.println("GeneralBeanInfo: no property " + names[i][0] + " in "
                                   + beanClassName);
                continue;
            }
            if (names[i].length > 1 && names[i][1] != null && names[i][1].length() > 0) {
                try {
                    pd.setPropertyEditorClass(Class.forName(names[i][1]));
                }
                catch (Throwable e) {
                    System.out.println("GeneralBeanInfo: no editor " + names[i][1]);
                }
            }
            list.addElement(pd);
        }
        PropertyDescriptor[] result = new PropertyDescriptor[list.size()];
        list.copyInto(result);
        return result;
    }

    /**
     * Returns the superclass's bean info when useSuperBeanInfo is true, else null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        if (!useSuperBeanInfo) return null;
        Class beanClass = getBeanClass();
        if (beanClass == null || beanClass.getSuperclass() == null) return null;
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(beanClass.getSuperclass()) };
        }
        catch (IntrospectionException e) {
            return null;
        }
    }
}
