// Stand-in for the design-time model's data control; only named as a parameter type.
package oracle.adf.dt.objects;

public class JUDTDataControl {
}
