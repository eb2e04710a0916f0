/*
 * Builds one comma-separated line for stat reports. Commas inside a value become semicolons, so
 * each field stays a single column. Chained calls share one StringBuilder until reset().
 */
package app.protocol;

/**
 * 针对日志上报，针对StatReporter使用的格式，创建CSV
 */
public class CsvBuilder {

    private StringBuilder builder;
    private boolean needsSeparator;

    public CsvBuilder() {
        this.reset();
    }

    private void appendSeparator() {
        this.append(",");
    }

    /**
     * The first call writes nothing and only sets the flag, so the first value has no leading
     * comma. Every later call adds the separator.
     */
    private void append(String str) {
        if (this.needsSeparator) {
            this.builder.append(str);
        }

        this.needsSeparator = true;
    }

    public CsvBuilder reset() {
        this.builder = new StringBuilder();
        this.needsSeparator = false;

        return this;
    }

    public CsvBuilder appendInt(int i) {
        return this.appendValue(String.format("%d", new Object[]{Integer.valueOf(i)}));
    }

    /**
     * appendInt(2).appendInt(4) yields "2,4", and a value "a,b" is stored as "a;b". A null string
     * fails at replace.
     */
    public CsvBuilder appendValue(String string) {
        this.appendSeparator();
        string = string.replace(',', ';');
        this.builder.append(string);
        return this;
    }

    public String toString() {
        return this.builder.toString();
    }

}
