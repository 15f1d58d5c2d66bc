package excel2ensdf.ensdf;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Map;
import java.util.Vector;

import tordevia.ensdf.Comment;
import tordevia.ensdf.ENSDF;
import tordevia.ensdf.Gamma;
import tordevia.nds.util.Str;

/**
 * an ENSDF dataset with the reports made from it.
 */
public class ENSDFWrap {

	private static final String FORMAT = "%-10s%-10s%-10s%-14s%s";
	// continuation entries named like KC, L1C, NC+, CC, EKC, or a ratio such as K/L, L1/L2
	private static final String ICC_NAME = "[A-Z][A-Z0-9]*C\\+?|[A-Z][A-Z0-9]*/[A-Z][A-Z0-9]*";
	// comment expressions such as |a(K)exp=0.0123 12
	private static final String ICC_COMMENT = "\\|a\\([^)]*\\)[^=\\s]*\\s*=\\s*[^,;]*";

	private final ENSDF ensdf;

	public ENSDFWrap(ENSDF ensdf) {
		this.ensdf = ensdf;
	}

	public ENSDF getENSDF() {
		return ensdf;
	}

	// one line per gamma with ICC data; order "LEVEL" keeps the file order, "GAMMA" sorts by gamma energy
	public void writeICCReport(String path, String order) throws IOException {
		Vector<Gamma> gammas = new Vector<Gamma>(ensdf.gammaV());
		if (order.equals("GAMMA")) gammas.sort(Comparator.comparingDouble(g -> energy(g.ES())));
		try (PrintWriter out = new PrintWriter(path)) {
			out.println(String.format(FORMAT, "E(level)", "E(gamma)", "M", "MR", "ICC"));
			for (Gamma g : gammas) {
				Vector<String> items = new Vector<String>();
				if (!g.CCS().isEmpty()) items.add(("CC=" + g.CCS() + " " + g.DCCS()).trim());
				for (String entry : g.continuations()) {
					if (entry.split("[=<> ]")[0].matches(ICC_NAME)) items.add(entry);
				}
				for (Comment c : g.commentV()) {
					for (Map.Entry<String, Integer> m : Str.matchesAndIndexes(c.body(), ICC_COMMENT)) items.add(m.getKey().trim());
				}
				if (!items.isEmpty()) {
					out.println(String.format(FORMAT, g.level().ES(), g.ES(), g.MS(), (g.MRS() + " " + g.DMRS()).trim(), String.join(", ", items)));
				}
			}
		}
	}

	// energies such as "1234+X" go last
	private static double energy(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}
}
