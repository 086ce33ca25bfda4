/*
 * Common superclass of the model classes; it has no fields or behavior.
 */
package ralbevan.se.telefonesuteisapi.model;

public class BaseModel {

    public BaseModel() {

    }
}
