/*
 * Holds the custom permission names as string constants.
 */
package sh.game;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE="com.sh.mobile.xt2.ddcq996wxd4.permission.xenv.RECEIVE";
    public static final String RECEIVE_PERMISSION="com.sh.mobile.xt2.ddcq996wxd4.gdt.qq.RECEIVE_PERMISSION";
    public static final String SEND_PERMISSION="com.sh.mobile.xt2.ddcq996wxd4.gdt.qq.SEND_PERMISSION";
  }
}
