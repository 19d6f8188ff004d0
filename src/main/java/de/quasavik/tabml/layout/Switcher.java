/*
 * Routes SAX callbacks to ElementHandler objects registered under an element's qualified name.
 * startElement pushes the looked-up handler, or null when none is registered, so endElement and
 * characters always address the innermost open element. A TabmlException from a handler is wrapped
 * in a SAXException to stop the parse, and every warning, error and fatal error is rethrown as a
 * SAXException carrying its line, URI and message.
 */
package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.handler.ElementHandler;

import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
*     SAX-Handler, der die Ereignisse an die fuer das jeweilige Element
*     registrierten ElementHandler weiterleitet
*/


public class Switcher extends DefaultHandler  {
    private HashMap rules;
    private Stack stack;
    
    public Switcher(){
        super();
        rules = new HashMap();
        stack = new Stack();
    }
       
    /**
     * A second registration for the same name replaces the first; lookup happens at each
     * startElement, so registering mid-parse affects only elements opened afterwards.
     */
    public void setElementHandler(String elementName, ElementHandler handler){
        rules.put(elementName,handler);
    }  
       
    public void startElement(String unamespace, String uname, String thisElement, Attributes attributes) throws SAXException{
        ElementHandler handler = (ElementHandler)rules.get(thisElement);
        // Pushing null too keeps the stack matched to nesting: for <table><x/></table> with only
        // table registered, x pushes null and its end pops that null, leaving the table handler
        // for </table>.
        stack.push(handler);
        if (handler != null) {
            try {
                handler.startElement(uname, attributes);
            } catch (TabmlException e) {
                throw new SAXException(e);
            }
        }
    }
        
    public void endElement(String unamespace, String uname, String thisElement) throws SAXException{
        ElementHandler handler = (ElementHandler)stack.pop();
        if (handler != null) {
            try {
                handler.endElement(uname);
            } catch (TabmlException e) {
                throw new SAXException(e);
            }
        }
    }
        
    public void characters(char [] ch, int start, int length) throws SAXException{
        // Only the innermost element's handler sees text, so text inside an unregistered child is
        // dropped even when its parent has a handler.
        ElementHandler handler = (ElementHandler)stack.peek();
        if (handler != null) {
            try {
                handler.characters(ch,start,length);
            } catch (TabmlException e) {
                throw new SAXException(e);
            }
        }
    }
     
     /* ErrorHandler Methods */
    public void warning(SAXParseException err) throws SAXException{
        String message = "******  Parsing Warnung  ******\n"
            + "* Zeile:   "+err.getLineNumber() + "\n"
            + "* URI:     " + err.getSystemId() + "\n"
            + "* Message: " + err.getMessage() + "\n"
            + "******************************";
        // Throwing here turns a mere warning into a parse failure.
        throw new SAXException(message); 
    }
     
    public void error(SAXParseException err) throws SAXException{
        String message = "******  Parsing Error  ******\n"
            + "* Zeile:   "+err.getLineNumber() + "\n"
            + "* URI:     " + err.getSystemId() + "\n"
            + "* Message: " + err.getMessage() + "\n"
            + "*****************************";
        throw new SAXException(message); 
    }
     
    public void fatalError(SAXParseException err) throws SAXException{
        String message = "******  Parsing Fatal Error  ******\n"
            + "* Zeile:   "+err.getLineNumber() + "\n"
            + "* URI:     " + err.getSystemId() + "\n"
            + "* Message: " + err.getMessage() + "\n"
            + "***********************************";
        throw new SAXException(message); 
    }

}
