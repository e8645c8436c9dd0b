/*
 * Holds one mutable ArmedMode value, which is null until setData is called.
 */
package unnamed;

public class ArmedStateHolder {

    private ArmedMode data;

    public ArmedMode getData() {
        return data;
    }

    public void setData(ArmedMode data) {
        this.data = data;
    }
}
