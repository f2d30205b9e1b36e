/*
 * Stand-in for the game's score server, which is not rebuilt: it keeps the scores it is sent, in
 * memory, and answers the scorecard. POST a score as the lines name, details, country and total;
 * GET lists "name country total" a line, best first, the way the game ranks its own top five
 * (the higher total first). Start: java stubs/server/ScoreServer.java PORT (0 takes a free port);
 * it prints the port it listens on, on this machine only.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {
	record Score(String name, String country, int total) {
	}

	public static void main(String[] args) throws IOException {
		List<Score> scores = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String answer;
			synchronized (scores) {
				if (exchange.getRequestMethod().equals("POST")) {
					String[] lines = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n");
					scores.add(new Score(lines[0], lines[2], Integer.parseInt(lines[3])));
					answer = "Score received:\n" + lines[0] + " " + lines[2] + " " + lines[3] + "\n";
				} else {
					scores.sort(Comparator.comparingInt(Score::total).reversed());
					StringBuilder list = new StringBuilder("Global Scorecard\n");
					for (Score score : scores) {
						list.append(score.name()).append(' ').append(score.country()).append(' ').append(score.total()).append('\n');
					}
					answer = list.toString();
				}
			}
			reply(exchange, 200, answer);
		});
		server.start();
		System.out.println("Score server on port " + server.getAddress().getPort());
	}

	static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
