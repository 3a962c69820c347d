package st.channel;

/**
 * Type of Fee.table, a list widget whose cells IFee.drawCell paints. Nothing builds one yet.
 */
public class Table {
}
