// Stands in for dead library internals (Gson's enum-constant field lookup).
package app.json.adapters;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class GetDeclaredFieldsAction implements PrivilegedAction {
    public final Class cls;

    public GetDeclaredFieldsAction(Class cls) {
        this.cls = cls;
    }

    @Override
    public Object run() {
        ArrayList<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (field.isEnumConstant()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields.toArray(new Field[0]);
    }
}
