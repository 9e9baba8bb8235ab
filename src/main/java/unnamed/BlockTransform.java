package unnamed;

/**
 * One pass of a transform over a block; the bitsliced implementations work on their CipherState.
 */
interface BlockTransform
{
    /**
     * Writes the result into the caller's output array rather than returning a new one.
     */
    void process(byte[] input, byte[] output);
}
