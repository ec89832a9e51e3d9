/*
 * Holds a fixed description of a device setting as a callable method: its class, method name,
 * optional proxy object, parameter types and values as text, plus an id and description. toString
 * renders the method's signature and the call that would be made. The fields are final and are set
 * once by the constructor.
 */
package com.amazon.kor.demo.model;

import com.google.common.base.Strings;

/**
 * Data structure holding metadata for the setting.
 */
public class DeviceSettingMetadata {
    final private String id;
    final private String methodName;
    final private String proxyObject;
    final private String parameterTypes;
    final private String parameterValues;
    final private String description;
    final private String classType;

    @Override
    public String toString() {

        // Example: classType "A", methodName "m", parameterTypes "int", parameterValues "5" and an
        // empty proxyObject give "[A.m(int)] A.m(5)". A non-empty proxyObject "p" makes the second
        // part "p.m(5)", and null fields print as "null".
        final String methodSignature = String.format("%s.%s(%s)", classType,
                methodName, parameterTypes);
        final String methodInvocation = String.format("%s.%s(%s)",
                Strings.isNullOrEmpty(proxyObject) ? classType : proxyObject, methodName,
                parameterValues);

        return String.format("[%s] %s", methodSignature, methodInvocation);
    }

    /** Constructor. */
    public DeviceSettingMetadata(String id, String classType, String methodName,
            String proxyObject, String parameterTypes, String parameterValues, String description) {
        // No argument is checked, so any field may be null.
        this.id = id;
        this.classType = classType;
        this.methodName = methodName;
        this.proxyObject = proxyObject;
        this.parameterTypes = parameterTypes;
        this.parameterValues = parameterValues;
        this.description = description;
    }

    /** getClassType. */
    public String getClassType() {
        return classType;
    }

    /** getDescription. */
    public String getDescription() {
        return description;
    }

    /** getId. */
    public String getId() {
        return id;
    }

    /** getMethodName. */
    public String getMethodName() {
        return methodName;
    }

    /** getParameterTypes. */
    public String getParameterTypes() {
        return parameterTypes;
    }

    /** getParameterValues. */
    public String getParameterValues() {
        return parameterValues;
    }

    /** getProxyObject. */
    public String getProxyObject() {
        return proxyObject;
    }
}
