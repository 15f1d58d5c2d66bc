package excel2ensdf.ensdf;

/**
 * options of the conversion and the operations.
 */
public class DataControl {

	public static boolean isNewOutpath = false;

	public boolean isUseMaxMinEP = false;

	// the largest energy difference for matching a gamma with the reference dataset
	private float deltaEGForMatching;

	public void setDeltaEGForMatching(float deltaEG) {
		deltaEGForMatching = deltaEG;
	}
}
