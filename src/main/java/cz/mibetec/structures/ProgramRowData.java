package cz.mibetec.structures;

/**
 * One row of a program or news list (ProgramRVA) or of the surveys in MyCSM. A row without an id
 * but with a start is a text block: place then holds its Markdown message.
 */
public class ProgramRowData {

    private String id;
    private String start;
    private String end;
    private String name;
    private String place;
    private String pjs_input;
    private boolean fromCidas;
    private boolean ptOnly;

    /**
     * note is not shown by any list; every caller passes null.
     */
    public ProgramRowData(String id, String start, String end, String name, String place, String pjs_input, boolean fromCidas, String note, boolean ptOnly) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.name = name;
        this.place = place;
        this.pjs_input = pjs_input;
        this.fromCidas = fromCidas;
        this.ptOnly = ptOnly;
    }

    public String getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getPjs_input() {
        return pjs_input;
    }

    public boolean isFromCidas() {
        return fromCidas;
    }

    public boolean isPtOnly() {
        return ptOnly;
    }
}
