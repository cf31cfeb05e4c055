package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;

/**
 * Class that stores the file containing class data
 * Deposit path of the Class file
 * Deposit the internal Class path
 * Object stored Class data
 */
class ClassFileAttribute {

    /** Deposit path of library where Class is stored */
    private String targetLibName = null;

    /** Deposit the fully qualified class file name */
    private String className = null;

    /** Store of Class data */
    private JavaClass clazz = null;

    /**
     * default constructor
     */
    ClassFileAttribute() {
        // All fields stay null until the setters are called, and the getters return null
        // meanwhile.
        return;
    }

    /**
     * parametrized constructor
     * @param lib Deposit path of library where Class is stored [IN]
     * @param name Deposit the fully qualified class file name [IN]
     * @param data Class object [IN]
     */
    ClassFileAttribute(String lib, String name, JavaClass data) {
        // No argument is checked for null; the JavaClass is kept as the same reference.
        targetLibName = lib;
        className = name;
        clazz = data;

        return;
    }


    /**
     * Method to set the data
     */
    void setLibrary(String lib) {
        targetLibName = lib;
    }
    void setName(String name) {
        className = name;
    }
    void setClassObject(JavaClass data) {
        clazz = data;
    }

    /**
     * Method to get the data
     */
    String getLibrary() {
        return targetLibName;
    }
    String getName() {
        return className;
    }
    JavaClass getClassObject() {
        return clazz;
    }
}
