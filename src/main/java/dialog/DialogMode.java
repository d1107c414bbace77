/*
 * Five fixed dialog modes, each with a visible flag and a cancelable flag; VALUES lists them in
 * the order of their int argument, 0 to 4. Mode 1 is the only cancelable one and has no named
 * constant, so it is reached only through VALUES; DISABLED is the only mode that is not visible.
 */
package dialog;

public final class DialogMode {
  public static final DialogMode DEFAULT = new DialogMode(0, true, false);
  public static final DialogMode DISABLED = new DialogMode(2, false, false);
  public static final DialogMode ENABLED = new DialogMode(3, true, false);
  public static final DialogMode PREMIUM = new DialogMode(4, true, false);
  public static final DialogMode[] VALUES = {
      DEFAULT,
      new DialogMode(1, true, true),
      DISABLED,
      ENABLED,
      PREMIUM,
  };

  public final boolean visible;
  public final boolean cancelable;

  public DialogMode(int name, boolean visible, boolean cancelable) {
    this.visible = visible;
    this.cancelable = cancelable;
  }
}
