// Stand-in for the PersianDate library's PersianDateFormat: formats a PersianDate with the pattern
// letters this app uses (Y year, m month, d day, H hour, i minute, s second); other characters
// are copied as they are.
package saman.zamani.persiandate;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder sb = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            switch (ch) {
                case 'Y': sb.append(String.format(java.util.Locale.US, "%04d", date.getShYear())); break;
                case 'm': two(sb, date.getShMonth()); break;
                case 'd': two(sb, date.getShDay()); break;
                case 'H': two(sb, date.hour); break;
                case 'i': two(sb, date.minute); break;
                case 's': two(sb, date.second); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static void two(StringBuilder sb, int v) {
        if (v < 10) sb.append('0');
        sb.append(v);
    }
}
