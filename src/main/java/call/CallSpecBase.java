package call;

/**
 * Description of a call (channel and type).
 */
public interface CallSpecBase {
}
