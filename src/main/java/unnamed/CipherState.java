/*
 * Holds a block of long fields and nothing else: no methods, no constructor beyond the default.
 * Every field starts at zero in a new instance. The fields are package-private, so only code in
 * this package can read or write them directly. What each field means and the order in which they
 * are updated are set entirely by the code that uses the instance.
 */
package unnamed;

/**
 * The shared word state of the bitsliced transforms: each field is one lane, changed in place by
 * BitslicePermutation, BitsliceTransform and StateTransform.
 */
final class CipherState
{
    /**
     * Each long carries 64 bits, and Java's bitwise operators (and, or, xor, not, shifts) act on
     * all 64 at once. This is what lets a single field serve as a lane in bitsliced work.
     */
    long A, B, C, D, E, F, G, H, I, J, K, L;
    long M, N, O, P, Q, R, S, T, U, V, X, Y;
    long Z, a, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ;
    long aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV;
    long aW, aX, aY, aZ, aa, ab, ac, ad, ae, ag, ah, ai;
    long aj, ak, al, am, an, ao, ap, aq, ar, as, at, au;
    long av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF;
    long bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR;
    long bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd;
    long be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp;
    long bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, ca;
    long cb, cc, cd, ce, cf, cg, ch, ci, d, e, f, g;
    /**
     * The names differ only as labels. No field is an array, so each one is reached by name and
     * not by index.
     */
    long i, j, k, l, lane0, lane1, lane10, lane100, lane101, lane102, lane103, lane104;
    long lane105, lane106, lane107, lane108, lane11, lane110, lane111, lane112, lane113, lane114, lane115, lane116;
    long lane117, lane118, lane119, lane120, lane121, lane122, lane123, lane124, lane125, lane126, lane127, lane128;
    long lane129, lane13, lane130, lane131, lane132, lane133, lane134, lane135, lane136, lane137, lane138, lane139;
    long lane14, lane140, lane141, lane142, lane143, lane144, lane145, lane146, lane147, lane149, lane15, lane150;
    long lane151, lane152, lane153, lane154, lane155, lane157, lane158, lane159, lane16, lane160, lane161, lane162;
    long lane163, lane164, lane17, lane18, lane19, lane2, lane20, lane21, lane22, lane23, lane24, lane25;
    long lane26, lane27, lane28, lane29, lane3, lane31, lane32, lane33, lane34, lane35, lane36, lane37;
    long lane38, lane39, lane4, lane40, lane41, lane42, lane44, lane45, lane47, lane48, lane49, lane5;
    long lane50, lane52, lane53, lane54, lane56, lane57, lane58, lane59, lane6, lane60, lane61, lane62;
    long lane63, lane64, lane65, lane66, lane67, lane68, lane69, lane7, lane70, lane71, lane72, lane73;
    long lane74, lane75, lane76, lane77, lane78, lane79, lane8, lane80, lane81, lane82, lane84, lane85;
    long lane86, lane87, lane88, lane89, lane9, lane91, lane92, lane93, lane94, lane95, lane96, lane97;
    /**
     * The reg fields are ordinary longs like the rest. The class puts no rule on which of them may
     * be written or when.
     */
    long lane98, lane99, m, n, o, q, r, reg1, reg10, reg100, reg101, reg102;
    long reg103, reg104, reg105, reg106, reg107, reg108, reg109, reg11, reg110, reg111, reg112, reg113;
    long reg114, reg115, reg116, reg117, reg118, reg119, reg12, reg120, reg121, reg122, reg123, reg124;
    long reg125, reg126, reg127, reg128, reg129, reg13, reg130, reg131, reg132, reg133, reg134, reg135;
    long reg136, reg137, reg138, reg139, reg14, reg140, reg141, reg142, reg143, reg144, reg145, reg146;
    long reg147, reg148, reg149, reg15, reg150, reg151, reg152, reg153, reg154, reg155, reg156, reg157;
    long reg158, reg159, reg16, reg160, reg161, reg162, reg163, reg164, reg165, reg166, reg167, reg168;
    long reg169, reg17, reg170, reg171, reg172, reg173, reg174, reg175, reg176, reg177, reg178, reg179;
    long reg18, reg180, reg181, reg182, reg19, reg2, reg20, reg21, reg22, reg23, reg24, reg25;
    long reg26, reg27, reg28, reg29, reg3, reg30, reg31, reg32, reg33, reg34, reg35, reg36;
    long reg37, reg38, reg39, reg4, reg40, reg41, reg42, reg43, reg44, reg45, reg46, reg47;
    long reg48, reg49, reg5, reg50, reg51, reg52, reg53, reg54, reg55, reg56, reg57, reg58;
    long reg59, reg6, reg60, reg61, reg62, reg63, reg64, reg65, reg66, reg67, reg68, reg69;
    long reg7, reg70, reg71, reg72, reg73, reg74, reg75, reg76, reg77, reg78, reg79, reg8;
    long reg80, reg81, reg82, reg83, reg84, reg85, reg86, reg87, reg88, reg89, reg9, reg90;
    long reg91, reg92, reg93, reg94, reg95, reg96, reg97, reg98, reg99, s, u, v;
    /**
     * Being final, the class cannot be subclassed, so the set of fields shown here is the whole
     * state an instance carries.
     */
    long w, x, y, z;
}
