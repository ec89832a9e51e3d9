package com.amazon.kor.demo.model;

import java.lang.reflect.Field;

public class ConditionalTask {
    String name;
    Object instance;
    boolean deprecated;

    /**
     * @return the name of the field the task was created from.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return the instance of the task
     */
    public Object getInstance() {
        return this.instance;
    }

    /**
     * @return <code>true</code> if this task is deprecated.
     */
    public boolean isDeprecated() {
        return this.deprecated;
    }


    /**
     * Constructor which creates an instance from a field.
     * 
     * @param field Field to use.
     * @throws Exception Thrown if there is an issue with the field while getting the instance.
     */
    public ConditionalTask(Field field) throws Exception {
        this.name = field.getName();
        // A null receiver works only for static fields. An instance field or one that cannot be
        // accessed makes the constructor throw.
        this.instance = field.get(null);
        this.deprecated = isFieldDeprecated(field);
    }

    /**
     * Utility method to see if a field is deprecated.
     * 
     * @param field Field to introspect.
     * @return <code>true</code> if the field is deprecated.
     */
    private boolean isFieldDeprecated(Field field) {
        // @Deprecated is kept at runtime, so getAnnotation can find it.
        return field.getAnnotation(Deprecated.class) != null;
    }
}
