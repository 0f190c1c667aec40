/*
 * Names the class that reads an edge's data at its destination vertex; create builds one.
 */
package com.aliyun.fuxi.dag.api.descriptor;

public class InputDescriptor extends EntityDescriptor<InputDescriptor> {
    private InputDescriptor(String className) {
        super(className);
    }

    public static InputDescriptor create(String className) {
        return new InputDescriptor(className);
    }
}
