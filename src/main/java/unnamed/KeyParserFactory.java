package unnamed;

import com.google.crypto.tink.internal.KeyParser;

/** Tink's KeyParser for keys serialized under the given type URL, parsed by the given function. */
public final class KeyParserFactory {
    public final KeyParser parser;

    public KeyParserFactory(TypeUrl typeUrl, ValidationUtils parsingFunction) {
        this.parser = KeyParser.create(parsingFunction::parseKey, typeUrl.url);
    }
}
