// Stand-in for the design-time model's control binding; only named as a parameter type.
package oracle.adf.dt.objects;

public class JUDTControlBinding {
}
