/*
 * Completes typed text against the Data.modules word list. Each key event edits the text of
 * lex.lbl. The first module name whose leading characters match the typed text supplies the rest
 * of the word after the caret. On most platforms textEvt runs and selects the added part, so
 * further typing replaces it. When Data.macNets is set, textEvtMacNets runs instead. Both passes
 * share the ignore flag and the lastCaret position, which carry the state of the last completion
 * into the next key event.
 */
import java.awt.Event;
import java.awt.TextField;

/**        

	TextField which auto completes text
**/

public class AutoCompTField extends TextField {

    /**
     * Set when Right accepts a completion on the macNets path, so the next completion pass does
     * nothing except clear it.
     */
    boolean ignore = false;
    String lastGood = "";
    /**
     * Caret index after the last pass; textEvt compares it with the text length and caret to spot
     * an unchanged field or a one-step move left.
     */
    int lastCaret = 0;
    lexicon lex;
    boolean cleared = false;
    
    public AutoCompTField (lexicon lex) {
	super();
	this.lex = lex;
    }
    
    public boolean handleEvent (Event e) {
	// update the text field on key press and release events
	if (e.id == Event.KEY_PRESS || e.id == Event.KEY_RELEASE) {
	    // On macNets a Backspace press is passed on untouched, and completion runs only on key
	    // release; for Backspace it runs only once the text is empty.
	    if (Data.macNets) {
		if (Event.BACK_SPACE == e.key) {
		    if (e.id == Event.KEY_PRESS) return false;
		    else if (lex.lbl.getText().length() == 0 && e.id == Event.KEY_RELEASE)
			textEvtMacNets();
		} else if (e.id == Event.KEY_RELEASE)
		    textEvtMacNets();
	    } else {
		if (e.key == '\n') return false;
		else if (lex.lbl.getSelectionStart() != lex.lbl.getSelectionEnd()) {
		    // A selected suggestion is cut off first, so the key acts on the typed prefix alone.
		    // For example, "news" with "ws" selected becomes "ne". Backspace is then consumed, so
		    // it removes only the suggestion.
		    lastCaret = lex.lbl.getSelectionStart();
		    lex.lbl.setSelectionStart(lastCaret);
		    lex.lbl.setText(lex.lbl.getText().substring(0,lastCaret));
		    lex.lbl.setCaretPosition(lex.lbl.getText().length());
		    if (e.key == Event.BACK_SPACE) return true;
		    super.handleEvent(e);
		}
		textEvt();
	    }
	} else if (e.id == Event.KEY_ACTION) {
	    // Right accepts a completion by appending a space and moving the caret to the end;
	    // lastCaret follows so the next pass sees no new typing.
	    if (e.key == Event.RIGHT) {
		if (Data.macNets) {
		    if (lex.lbl.getSelectionStart() == lex.lbl.getText().length() ||
			lex.lbl.getSelectionEnd() == lex.lbl.getText().length()) {

			// accept the completion by appending a space
			lex.lbl.setText(lex.lbl.getText()+" ");
			lastCaret = lex.lbl.getText().length();
			lex.lbl.select(lastCaret, lastCaret);
			ignore = true;
		    }
		} else {
		    // With the caret at the selection start, the space is added only when the caret is
		    // already at the end of the text.
		    if (lex.lbl.getCaretPosition() == lex.lbl.getSelectionStart()) {
			if (lex.lbl.getCaretPosition() == lex.lbl.getText().length()) {
			    lex.lbl.setText(lex.lbl.getText()+" ");
			    lastCaret = lex.lbl.getText().length();
			    lex.lbl.setCaretPosition(lastCaret);}}
		    else {
			// The caret sits apart from the selection start here, so the space is added without
			// checking where the caret is.
			lex.lbl.setText(lex.lbl.getText()+" ");
			lastCaret = lex.lbl.getText().length();
			lex.lbl.setCaretPosition(lastCaret);}}}
	} else if (e.id == Event.MOUSE_ENTER)
	    requestFocus();
	return super.handleEvent(e);}
    
    // function filters any text changing event looking for
    // starting strings
    public void textEvt () {
	try {
	    if (ignore) {
		ignore = false;
		return;
	    }
	    // Module names are all lowercase, so the text is compared in lowercase while the field
	    // keeps its own case.
	    String cmd = lex.lbl.getText().toLowerCase();
	    int len = cmd.length();
	    // An empty field resets lastCaret. A length equal to lastCaret means nothing was typed
	    // since the last completion.
	    if (len==0 || len==lastCaret) {
		if (len==0) lastCaret = 0;
		return;
	    } else if ( lex.lbl.getCaretPosition() == lastCaret-1) {
		lastCaret = lex.lbl.getCaretPosition();
		return;
	    } outer:
	    for (int i=0; i<Data.modules.length; i++) {
		// Only the shorter of the two lengths is compared, so the first module in array order that
		// agrees wins, and "newsy" still matches "news".
		for (int j=0; j<Math.min(len,Data.modules[i].length()); j++) {
		    if (Data.modules[i].charAt(j) != cmd.charAt(j)) continue outer;}
		// found a match
		lastGood = Data.modules[i];
		int curs = lex.lbl.getCaretPosition();
		// Keeps the text before the caret and adds the module's tail from that index. Typing "ba"
		// with the caret at 2 gives "bars", because "bars" comes before "barcode" and "bam"; then
		// 2..4 is selected.
		lex.lbl.setText(lex.lbl.getText().substring(0,curs)+lastGood.substring(Math.min(curs, lastGood.length())));
		lex.lbl.setCaretPosition(curs);
		lastCaret = lex.lbl.getSelectionEnd();
		lex.lbl.select(curs,lex.lbl.getText().length());
		lex.lbl.setSelectionStart(curs);
		lex.lbl.setSelectionEnd(lex.lbl.getText().length());
		lastCaret = curs;
		break outer;}
	} catch (Exception e) {System.out.println(e);}}
	    
    public void textEvtMacNets () {
	if (ignore) {
	    ignore = false;
	    return;
	}
	String cmd = lex.lbl.getText().toLowerCase();
	int len = cmd.length();
	// Empty text, or a set cleared flag, ends the pass; either way cleared is reset.
	if ((len > 0 && cleared) || len <= 0) {
	    cleared = false;
	    return;
	}
	for (int i=0; i<Data.modules.length; i++) {
	    boolean match = true;
	    for (int j=0; j<Math.min(len,Data.modules[i].length()); j++) {
		if (Data.modules[i].charAt(j) != cmd.charAt(j)) {match = false; break;}}
	    // Unlike textEvt, a module shorter than the typed text is skipped.
	    if (len > Data.modules[i].length()) continue;
	    if (match) {
		// found a match
		lastGood = Data.modules[i];
		// The lower selection bound stands in for the caret. The tail is added unselected and the
		// loop stops at the first match.
		int curs = Math.min(lex.lbl.getSelectionStart(),lex.lbl.getSelectionEnd());
		lex.lbl.setText(lex.lbl.getText().substring(0,curs)+lastGood.substring(Math.min(curs, lastGood.length())));
		return;}}
    }
}
