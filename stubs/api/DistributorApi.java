/*
 * Stand-in for the distributor API (.../distributor/api.php?action=...), which can't be had here.
 * It answers every action the app sends from the data set in stubs/api/data.json, which it loads
 * anew for each server; offinsert changes that copy. okhttp's MockWebServer does the HTTP.
 */
package api;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class DistributorApi extends Dispatcher {

    static class Retailer {
        int id;
        String b_name, c_p_name, email, retail_address1, retail_address2, city_name, state_name, country_name, pin;
        List<String> phones;
    }

    static class Product {
        int id, distributor, pack_size, quantity;
        String product_name, product_img, product_des, product_bro;
    }

    static class Line {
        int product, qty;
    }

    static class Order {
        int order_id, distributor, retailer;
        String type, date_add;
        boolean pending;
        List<Line> lines;
    }

    static class Data {
        List<Retailer> retailers;
        List<Product> products;
        List<Order> orders;
    }

    /** A cart entry as the app's Gson writes OfflineProducts. */
    static class CartEntry {
        String offpid, offQuan;
    }

    private final Gson gson = new Gson();
    private final Data data;

    public DistributorApi() throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), "UTF-8"), Data.class);
    }

    /** Starts the stand-in on a free local port and points the app's requests at it. */
    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new DistributorApi());
        server.start();
        System.setProperty("distributor.server", "http://" + server.getHostName() + ":" + server.getPort());
        return server;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        int id = number(url.queryParameter("id"));
        Order order = order(number(url.queryParameter("order_id")));
        List<Object> answer = new ArrayList<Object>();
        switch (String.valueOf(url.queryParameter("action"))) {
            case "getpickup":
                return json(orders(id, "pickup", false));
            case "getpickuppending":
                return json(orders(id, "pickup", true));
            case "getdeliverypending":
                return json(orders(id, "delivery", true));
            case "getofflineorders":
                return json(orders(id, "offline", false));
            case "getpickupphone":
            case "getdeliveryphone":
                if (order != null) {
                    for (String phone : retailer(order.retailer).phones) {
                        answer.add(row("retail_phone", phone));
                    }
                }
                return json(answer);
            case "getdeliveryaddress":
                if (order != null) {
                    Retailer r = retailer(order.retailer);
                    answer.add(row("retail_address1", r.retail_address1, "retail_address2", r.retail_address2,
                            "city_name", r.city_name, "state_name", r.state_name, "country_name", r.country_name, "pin", r.pin));
                }
                return json(answer);
            case "getpickupproduct":
            case "getdeliveryproduct":
                if (order != null) {
                    for (Line line : order.lines) {
                        Product p = product(line.product);
                        answer.add(row("product_name", p.product_name, "product_img", p.product_img, "qty", line.qty, "quantity", p.quantity));
                    }
                }
                return json(answer);
            case "getproduct":
                for (Product p : data.products) {
                    if (p.distributor == id) {
                        answer.add(row("id", p.id, "product_name", p.product_name, "product_img", p.product_img, "product_des", p.product_des,
                                "product_bro", p.product_bro, "pack_size", p.pack_size, "quantity", p.quantity));
                    }
                }
                return json(answer);
            case "offinsert":
                return json(offinsert(gson.fromJson(url.queryParameter("js"), CartEntry[].class), id));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** Records the cart as a new offline order of distributor D when D has the inventory for every entry. */
    private Map<String, Object> offinsert(CartEntry[] cart, int distributor) {
        Order order = new Order();
        order.lines = new ArrayList<Line>();
        for (CartEntry entry : cart) {
            Product p = product(number(entry.offpid));
            Line line = new Line();
            line.product = number(entry.offpid);
            line.qty = number(entry.offQuan);
            if (p == null || p.distributor != distributor || line.qty > p.quantity) {
                return row("message", "fail");
            }
            order.lines.add(line);
        }
        for (Line line : order.lines) {
            product(line.product).quantity -= line.qty;
        }
        for (Order o : data.orders) {
            order.order_id = Math.max(order.order_id, o.order_id);
        }
        order.order_id++;
        order.type = "offline";
        order.distributor = distributor;
        order.date_add = LocalDate.now().toString();
        data.orders.add(order);
        return row("message", "success", "order", String.valueOf(order.order_id));
    }

    /** Distributor D's orders of one type; offline orders have no retailer, so they give id and date alone. */
    private List<Map<String, Object>> orders(int distributor, String type, boolean pending) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Order o : data.orders) {
            if (o.distributor == distributor && o.type.equals(type) && o.pending == pending) {
                Retailer r = retailer(o.retailer);
                rows.add(r == null ? row("order_id", o.order_id, "date_add", o.date_add)
                        : row("order_id", o.order_id, "date_add", o.date_add, "b_name", r.b_name, "c_p_name", r.c_p_name, "email", r.email));
            }
        }
        return rows;
    }

    private Order order(int id) {
        for (Order o : data.orders) {
            if (o.order_id == id) {
                return o;
            }
        }
        return null;
    }

    private Retailer retailer(int id) {
        for (Retailer r : data.retailers) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private Product product(int id) {
        for (Product p : data.products) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** A whole number from a request parameter; anything else is -1, which no record has. */
    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private MockResponse json(Object answer) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer));
    }
}
