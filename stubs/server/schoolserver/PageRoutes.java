// Stand-in for the school's server: files under school/uploads/ and the web pages the app opens
// (pay slip, admit card, fee voucher).
package schoolserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static schoolserver.Helpers.db;
import static schoolserver.Helpers.s;

final class PageRoutes {
    private PageRoutes() {
    }

    static void register() {
        SchoolServer.route("school/modules/payroll/previous_multiple_salary_slip.php", PageRoutes::paySlip);
        SchoolServer.route("school/modules/exam/admit_card.php", PageRoutes::admitCard);
        SchoolServer.route("school/modules/fees/fee_voucher.php", PageRoutes::voucher);
    }

    /** Per folder: the table, the row types ("" any) and the fields of the records whose screens load files from it. */
    private static final String[][] FOLDERS = {
            {"gallery", "activities", "Activity", "img,images"}, {"news", "activities", "News,Notice", "img"},
            {"work", "works", "", "img,pdf,audioFile"}, {"work", "sub_topics", "", "img,pdf,audioFile"},
            {"gate", "visitors", "", "gatein_img"}, {"chat", "chats", "", "title"},
            {"student", "students", "", "photo"}, {"employee", "employees", "", "photo"}};

    /**
     * school/uploads/{folder}/{name}: a file uploaded to the folder, or a generated PNG/PDF for a name
     * that a record loaded from the folder holds; any other folder answers 404, as the school's server does.
     */
    static Object upload(Req q) throws IOException {
        String rest = q.path.substring(SchoolServer.UPLOADS.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return notFound();
        }
        String folder = rest.substring(0, slash);
        String name = URLDecoder.decode(rest.substring(slash + 1), StandardCharsets.UTF_8);
        byte[] file = SchoolServer.uploaded(folder, name);
        String lower = name.toLowerCase(Locale.ROOT);
        if (file != null) {
            return new SchoolServer.Raw(200, type(lower), file);
        }
        if (name.isEmpty() || !named(folder, name)) {
            return notFound();
        }
        if (lower.endsWith(".pdf")) {
            return new SchoolServer.Raw(200, "application/pdf", pdf(name));
        }
        if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            return new SchoolServer.Raw(200, "image/png", png(name));
        }
        return notFound();
    }

    private static boolean named(String folder, String name) {
        for (String[] f : FOLDERS) {
            for (JsonObject r : f[0].equals(folder) ? db().rows(f[1]) : List.<JsonObject>of()) {
                if (f[2].isEmpty() || List.of(f[2].split(",")).contains(s(r, "type"))) {
                    for (String field : f[3].split(",")) {
                        if (List.of(s(r, field).split(",")).contains(name)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static String type(String name) {
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.matches(".*\\.jpe?g")) {
            return "image/jpeg";
        }
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static SchoolServer.Raw notFound() {
        return new SchoolServer.Raw(404, "text/plain; charset=utf-8", "File not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A small picture whose colour depends on the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, 120, 90);
        g.setColor(Color.WHITE);
        g.fillOval(40, 25, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF showing the name. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 60 750 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static SchoolServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h2>" + esc(Helpers.schoolName()) + "</h2><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new SchoolServer.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static SchoolServer.Raw missing(String what) {
        return new SchoolServer.Raw(404, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body><p>" + esc(what) + " not found</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String table(String[][] rows) {
        StringBuilder sb = new StringBuilder("<table border=\"1\" cellpadding=\"4\">");
        for (String[] r : rows) {
            sb.append("<tr><th>").append(esc(r[0])).append("</th><td>").append(esc(r[1])).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    private static Object paySlip(Req q) {
        JsonObject p = db().one("salary", "paidid", q.get("paidid"));
        if (p == null || q.get("paidid").isEmpty() || !q.get("schoolid").equals(Helpers.setting("id"))) {
            return missing("Pay slip");
        }
        JsonObject e = Helpers.employee(s(p, "emp_id"));
        return html("Salary Slip - " + s(p, "this_month"), table(new String[][]{
                {"Employee", s(e, "name")}, {"Employee Code", s(e, "empid")}, {"Designation", s(e, "designation")},
                {"Month", s(p, "this_month")}, {"Basic", s(p, "basic")}, {"HRA", s(p, "hra")}, {"DA", s(p, "da")},
                {"Deductions", s(p, "deductions")}, {"Net Salary", s(p, "net")}, {"Paid On", s(p, "paid_on")},
                {"Paid Id", s(p, "paidid")}}));
    }

    private static Object admitCard(Req q) {
        JsonObject ex = db().one("exams", "id", q.get("exam_id"));
        JsonObject st = Helpers.student(q.get("id"));
        if (ex == null || st == null || q.get("exam_id").isEmpty() || !s(ex, "b_id").equals(s(st, "batch_id"))) {
            return missing("Admit card");
        }
        StringBuilder sheet = new StringBuilder("<h4>Date Sheet</h4><table border=\"1\" cellpadding=\"4\"><tr><th>Subject</th><th>Date</th><th>Time</th></tr>");
        for (JsonObject d : db().sel("date_sheet", "exam_id", s(ex, "id"))) {
            sheet.append("<tr><td>").append(esc(s(d, "subName"))).append("</td><td>").append(esc(s(d, "date")))
                    .append("</td><td>").append(esc(s(d, "sttime") + " - " + s(d, "edtime"))).append("</td></tr>");
        }
        JsonObject b = db().one("batches", "batch_id", s(st, "batch_id"));
        return html("Admit Card - " + s(ex, "name"), table(new String[][]{
                {"Student", s(st, "name")}, {"Admission No", s(st, "admissionNo")}, {"Roll No", s(st, "rollno")},
                {"Class", s(b, "batch_name")}, {"Father", s(st, "father_name")}}) + sheet + "</table>");
    }

    private static Object voucher(Req q) {
        JsonObject f = db().one("fee_items", "student_id", q.get("id"), "vNo", q.get("v_no"), "status", "paid");
        if (f == null || q.get("id").isEmpty() || q.get("v_no").isEmpty()) {
            return missing("Fee voucher");
        }
        JsonObject st = Helpers.student(q.get("id"));
        return html("Fee Receipt " + s(f, "vNo"), table(new String[][]{
                {"Student", s(st, "name")}, {"Admission No", s(st, "admissionNo")}, {"Particulars", s(f, "particulars")},
                {"Amount", s(f, "amount")}, {"Paid On", s(f, "paid_date")}, {"Voucher No", s(f, "vNo")}}));
    }
}
