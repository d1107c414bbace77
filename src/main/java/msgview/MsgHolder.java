package msgview;

/** The views of one text message row, as the translate click hands them over; it declares no member. */
public interface MsgHolder {
}
